/*
 * Receives start, success and failure events for one install task.
 */
package unnamed;

public interface InstallEventListener {
    void onFailed(InstallTask installTask);

    void onStart(InstallTask installTask);

    void onSuccess(InstallTask installTask);
}
