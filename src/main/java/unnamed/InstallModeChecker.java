/*
 * Answers two install questions for a context: whether the ADB installer reports itself available,
 * and whether any activity can view an APK file. It owns a handler that shows an install-mode hint
 * toast on message 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public final class InstallModeChecker
{
	Context context;

    private final String installModeKey = "market.install.mode.3_0_5";
    private final String prefName = "InstallMode";
    private Handler handler = new InstallModeHintHandler(this);
    private final String packageInstallerPackage = "com.android.packageinstaller";
    private final int installMode = 0;

    public InstallModeChecker(Context context)
    {
        super();
        this.context = context;
    }

    public final boolean isInstallModeEnabled() {
    	// Synchronized on this checker, so concurrent callers query the installer one at a time.
    	synchronized (this) {
    		return AdbInstaller.getInstance(context).isAvailable();
    	}
    }

    public final boolean canResolveApkInstall()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // resolveActivity matches on the action, the file scheme and the APK MIME type, so no real
        // file is needed.
        intent.setDataAndType(Uri.parse("file://"), "application/vnd.android.package-archive");

        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
