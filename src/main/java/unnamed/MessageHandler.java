/*
 * Handler tied to the activity whose handleMessage is empty, so any message sent to it is consumed
 * without effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class MessageHandler
extends Handler {
    public MessageHandler(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void handleMessage(Message message) {
    }
}
