package unnamed;

import android.content.Context;

/**
 * Moves an installed app between internal storage (1) and the SD card (2) by installing its own
 * APK again in the root shell with pm's location option.
 */
public final class AppMover {
    /**
     * Set when this device cannot move apps; MoveAppDialog then says so instead of offering a move.
     */
    public static boolean isSupported;
    private Context context;

    public AppMover(Context context) {
        this.context = context;
    }

    /**
     * Blocks until pm has finished and returns whether it reported success.
     */
    public final boolean move(String packageName, int code) {
        try {
            String apkPath = this.context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            ShellResult result = ShellPackageManager.getInstance().install(apkPath, code == 2 ? "ex" : "in");
            return result.output != null && result.output.toLowerCase().contains("success");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
