package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * ApkInstallTask's handler callback; it handles no message itself.
 */
final class MessageCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}
