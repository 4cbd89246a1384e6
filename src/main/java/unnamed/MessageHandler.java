package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

/**
 * Uses the no-argument Handler constructor, so it must be created on a thread that has a Looper.
 */
public final class MessageHandler
extends Handler {
    public MessageHandler(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // 100: sent by onStart 2 s after the screen comes back; settles the installs still marked.
        if (what == 100) {
            ManagerApkFileManagerAct.refreshList(this.activity);
        }
    }
}
