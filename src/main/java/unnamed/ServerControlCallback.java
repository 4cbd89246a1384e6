/*
 * Handles control messages for LocalServerManager on controlHandler's thread. Message 1 stops a
 * running server. Message 2 stops it if running, starts it again and re-arms message 6 after 5
 * seconds, as start does. Other codes are ignored.
 */
package unnamed;

import android.os.Message;

final class ServerControlCallback implements android.os.Handler.Callback {

    final LocalServerManager owner;

    ServerControlCallback(LocalServerManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.owner.running) {
                    this.owner.stopServer();
                }
                break;
            case 2: // 重启服务器
                if (this.owner.running) {
                    this.owner.stopServer();
                }

                this.owner.updateServerUrl();
                this.owner.controlHandler.removeMessages(6);
                this.owner.controlHandler.sendEmptyMessageDelayed(6, 5000);
                break;
            default:
                break;
        }
        // Returning false passes every message on to the plain Handler's own handleMessage, which
        // does nothing.
        return false;
    }

}
