/*
 * Installs one APK by trying up to three routes in order (ADB, the system install screen, a root
 * shell) and folds the outcome into one code: 1 for an ADB or root install that succeeded, 2 when
 * the install screen was launched, -3 for a missing or empty file or a failed launch, and -1000000
 * otherwise, including a null config. Before any route runs, the APK and each existing parent
 * directory are made readable and executable for all users. The static failCount is shared by all
 * calls, so one ADB failure can change the route later calls take.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.net.URLEncoder;

public final class ApkInstaller {
    /**
     * Counts ADB installs that returned a non-zero code; once it is above zero and the config can
     * resolve the system installer, later calls skip ADB.
     */
    public static int failCount = 0;

    public static final int installApk(InstallModeChecker config, Context context, String strFilePath) {
        int nResultCode = -1000000;
        File tmpParentFile;
        try {
            tmpParentFile = new File(strFilePath);
            // Walking up to the root gives other processes search permission on each directory, so
            // they can reach the file as well as read it.
            while (tmpParentFile != null) {
                if (tmpParentFile.exists()) {
                    tmpParentFile.setReadable(true, false);
                    tmpParentFile.setExecutable(true, false);
                }
                tmpParentFile = tmpParentFile.getParentFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config != null) {
            if (failCount == 0 || !config.canResolveApkInstall()) {
                if (AdbInstaller.getInstance(context).isAvailable()) {
                    Log.d("PackageUtils_test", " can install adb 0");
                    // The file is renamed to its URL-encoded name for the ADB install and renamed
                    // back afterwards whatever code ADB returns; for example "my app.apk" becomes
                    // "my+app.apk".
                    tmpParentFile = new File(strFilePath);
                    String newFilePath = tmpParentFile.getParentFile().getPath() + "/" + URLEncoder.encode(tmpParentFile.getName());
                    tmpParentFile.renameTo(new File(newFilePath));
                    Log.d("PackageUtils_test", "newFilePath ：" + newFilePath);
                    int adbInstallResultCode = AdbInstaller.getInstance(context).install(context, newFilePath);
                    if (adbInstallResultCode == 0) {
                        nResultCode = 1;
                    } else {
                        failCount++;
                    }
                    new File(newFilePath).renameTo(new File(strFilePath));
                    Log.d("PackageUtils_test", "oldFilePath ：" + strFilePath);
                }
            }
            // The system installer runs only when ADB did not return success and the config can
            // resolve the install intent, so with failCount 0 and a failing ADB install both
            // routes run in one call.
            if (!(nResultCode == 1 || !config.canResolveApkInstall())) {
                Log.d("PackageUtils_test", " can install system " + strFilePath);
                nResultCode = launchInstallIntent(context, strFilePath);
            }
            TvPrefs.getPrefs(context).contains("config_superAuthorityStatus");
            // Root install is the last resort: it needs the config_superAuthorityStatus
            // preference, a root shell and no earlier code of 1 or 2, and its result replaces the
            // code.
            if (TvPrefs.getBooleanPref(context, "config_superAuthorityStatus") && nResultCode != 1 && nResultCode != 2
                    && ShellPackageManager.getInstance().hasRoot()) {
                Log.d("PackageUtils_test", " can install root ");
                int rootResultCode = 1;
                if (!(strFilePath == null || strFilePath.length() == 0)) {
                    File file = new File(strFilePath);
                    if (file.length() <= 0 || !file.exists() || !file.isFile()) {
                        rootResultCode = -3;
                    } else {
                        ShellResult shellResult = ShellPackageManager.getInstance().install(strFilePath, "a");
                        if (shellResult == null || shellResult.output == null || !shellResult.output.toLowerCase().contains("success")) {
                            rootResultCode = -1000000;
                        }
                    }
                } else {
                    rootResultCode = -3;
                }
                nResultCode = rootResultCode;
            }
        }
        return nResultCode;
    }

    /**
     * Returns 2 as soon as the VIEW intent for the file URI starts an activity, not when the
     * package is installed, and -3 for an empty path or any launch exception; the new-task flag is
     * needed because the context may not be an activity.
     */
    private static int launchInstallIntent(Context context, String apkFileName) {
        if (apkFileName != null && apkFileName.length() > 0) {
            try {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setDataAndType(Uri.parse("file://" + apkFileName), "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -3;
    }
}
