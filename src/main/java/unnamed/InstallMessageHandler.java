/*
 * A handler on the given looper that keeps a reference to its InstallStatusManager and ignores
 * every message it receives.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InstallMessageHandler extends Handler {
    final InstallStatusManager manager;

    InstallMessageHandler(InstallStatusManager installStatusManager, Looper looper) {
        super(looper);
        this.manager = installStatusManager;
    }

    public final void handleMessage(Message msg) {
    }
}
