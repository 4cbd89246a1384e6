package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class LooperThread extends Thread {
    private Handler handler;
    WeakReference<AdbInstaller> activityRef;

    public LooperThread(AdbInstaller act) {
        this.activityRef = new WeakReference(act);
    }

    public final void run() {
        super.run();
        Looper.prepare();
        this.handler = new TimerHandler(this, Looper.myLooper());
        this.handler.sendEmptyMessage(0);
        Looper.myLooper();
        Looper.loop();
    }
}
