/*
 * Uninstalls a batch of apps one at a time. startUninstall loads the pending map, and processNext
 * asks the manager service to remove one app and arms a 30-second timeout. When
 * UninstallStatusReceiver sees the current app removed, it drops that app from pending and posts
 * 2002, so QueueHandler calls processNext again. If the timeout message 2010 fires first, the
 * whole queue resets. reset clears the pending apps, the current app and every queued queue
 * message.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralteza.manager.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UninstallQueue {
  private Context context;
  private QueueListener listener;
  private boolean running = false;
  /**
   * UninstallStatusReceiver removes entries by package name, so keys are expected to be package
   * names.
   */
  public HashMap<String, AppInfo> pending = new HashMap<String, AppInfo>();
  public int totalCount;
  public int remainingCount;
  /**
   * Bound to the main looper, so timeouts and next-app steps run on the UI thread.
   */
  public Handler timeoutHandler = new QueueHandler(this, Looper.getMainLooper());
  AppInfo current;

  public UninstallQueue(Context context, QueueListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Replaces the pending apps with the given ones and starts the first; the rest follow one by one
   * as each removal arrives.
   */
  public final void startUninstall(HashMap<String, AppInfo> apps) {
    // Resetting first drops any batch still in progress before the new apps are added.
    this.reset();
    this.pending.putAll(apps);
    this.totalCount = this.pending.size();
    this.processNext();
  }

  public final void processNext() {
    try {
      this.running = true;
      if (this.pending.size() != 0) {
        AppInfo nextApp = null;
        Iterator<Map.Entry<String, AppInfo>> iterator = this.pending.entrySet().iterator();
        // Picks the first non-null entry in HashMap iteration order, so removal order need not
        // match the order the apps were chosen.
        do {
          if (!iterator.hasNext())
            break;
          Map.Entry<String, AppInfo> entry = iterator.next();
          if (entry.getValue() != null) {
            nextApp = entry.getValue();
            break;
          }
        } while (true);
        // An app without a package name ends the batch through reset instead of being skipped.
        if (nextApp != null && !TextUtils.isEmpty(nextApp.packageName)) {
          this.current = nextApp;
          try {
            MyApplication.getInstance().managerService.remoteUninstallApk(this.current.packageName);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Each start replaces the previous timeout. If no removal is reported within 30000 ms,
          // 2010 resets the queue.
          if (this.timeoutHandler != null)
            this.timeoutHandler.removeMessages(2010);
          if (this.timeoutHandler != null)
            this.timeoutHandler.sendEmptyMessageDelayed(2010, 30000L);
        } else
          this.reset();
      } else
        this.reset();
    } catch (Exception e) {
      this.reset();
      e.printStackTrace();
    }
  }

  public final void reset() {
    try {
      this.running = false;
      this.current = null;
      this.pending.clear();
      if (this.timeoutHandler != null) {
        this.timeoutHandler.removeMessages(2001);
        this.timeoutHandler.removeMessages(2002);
        this.timeoutHandler.removeMessages(2010);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
