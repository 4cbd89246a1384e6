/*
 * Runs a message loop on its own thread: after Looper.prepare it creates a TimerHandler bound to
 * that looper, sends message 0 to start it and loops until the looper quits. The AdbInstaller is
 * held weakly, so this thread does not keep it alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class LooperThread extends Thread {
    private Handler handler;
    WeakReference<AdbInstaller> installerRef;

    public LooperThread(AdbInstaller installer) {
        this.installerRef = new WeakReference(installer);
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
