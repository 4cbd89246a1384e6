/*
 * Receives install notifications and keeps tasks waiting on a package's removal, keyed by package
 * name.
 */
package unnamed;

public interface InstallStateCallback {
    void addPending(String str, InstallTask installTask);

    void notifyFailed(InstallTask installTask);

    void notifyStart(InstallTask installTask);

    void notifySuccess(InstallTask installTask);

    void removePending(String str);
}
