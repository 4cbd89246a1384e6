package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Installs and uninstalls through the box's own ADB daemon (127.0.0.1:5555) with the `adb`
 * program. refresh(), run every 6 s by LooperThread, notes whether the daemon answers.
 */
public final class AdbInstaller {
    static final String DEVICE = "127.0.0.1:5555";
    private static AdbInstaller instance;
    public LooperThread thread;
    Context context;
    volatile boolean available;

    private AdbInstaller(Context context) {
        this.context = context;
    }

    public static synchronized AdbInstaller getInstance(Context context) {
        if (instance == null) {
            instance = new AdbInstaller(context.getApplicationContext());
        }
        return instance;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final void refresh() {
        new NoOpCallback(this, "adb", "connect", DEVICE).execute();
        StringBuilder devices = new StringBuilder();
        new OutputCollector(this, new String[] { "adb", "devices" }, devices).execute();
        this.available = devices.toString().contains(DEVICE + "\tdevice");
        Log.d("ADBHelper", "adb available " + this.available);
    }

    /**
     * Runs `pm install -r` on the device; 0 when pm reports success.
     */
    public final int install(Context context, String path) {
        StringBuilder output = new StringBuilder();
        int code = new StringBuilderSink(this, new String[] { "adb", "-s", DEVICE, "shell", "pm", "install", "-r", path }, output).execute();
        Log.d("ADBHelper", "install " + path + ": " + code + " " + output);
        if (code == 0 && !output.toString().contains("Success")) {
            code = -1;
        }
        return code;
    }

    /**
     * Uninstalls the package through `pm uninstall` on the device; 0 on success.
     */
    public final int uninstall(String packageName) {
        return new AdbLogListener(this, "adb", "-s", DEVICE, "shell", "pm", "uninstall", packageName).execute();
    }
}
