/*
 * Keeps named SparseObjectMap caches and empties them. clearAll first clears each map's entries
 * and then drops the named maps. Each step catches its own exceptions and reports failure as
 * false.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ObjectCacheManager {
  private HashMap<String, SparseObjectMap> caches = new HashMap<String, SparseObjectMap>();
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public final boolean clearAll() {
    try {
      this.clearEntries();
      this.caches.clear();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  private boolean clearEntries() {
    try {
      Iterator<Map.Entry<String, SparseObjectMap>> iterator = this.caches.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, SparseObjectMap> entry = iterator.next();
        SparseObjectMap map = entry.getValue();
        // The entries map is its own lock. The null check is repeated inside the lock.
        if (map.entries != null)
          synchronized (map.entries) {
            if (map.entries != null)
              map.entries.clear();
          }
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
