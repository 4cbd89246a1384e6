/*
 * Main-looper handler that drives UninstallQueue timing. Message 2010 resets the queue. Message
 * 2002 starts the next pending uninstall, or resets the queue when nothing is pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class QueueHandler extends Handler {
  final UninstallQueue queue;

  QueueHandler(UninstallQueue queue, Looper looper) {
    super(looper);
    this.queue = queue;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case 2010:
          this.queue.reset();
          break;
        case 2002:
          if (this.queue.pending.size() > 0)
            this.queue.processNext();
          else
            this.queue.reset();
        default:
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
