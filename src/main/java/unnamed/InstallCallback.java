/*
 * Callback for the stages of one install task: start, success, failure with whether the APK file
 * is missing, and conflict.
 */
package unnamed;

public interface InstallCallback
{
    void onInstallStart(InstallTask info);

    void onInstallFailed(InstallTask info, boolean apkNotExist);

    void onInstallSuccess(InstallTask info);

    void onInstallConflict(InstallTask info);
}
