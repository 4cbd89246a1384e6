/*
 * ImageCache backed by a byte-sized LRU map whose limit is a quarter of the app's memory class.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
*保存图片的LruImageCache类
*/
public final class LruImageCache implements ImageCache {
	private LruCache<String, Bitmap> cache;
	private int maxSize;
	protected LruImageCache() {
	}

	private LruImageCache(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		// A reported class of 0 is treated as 12. Example: a class of 64 gives 64 × 1048576 × 25 /
		// 100 = 16777216 bytes, and computing in long keeps the product from overflowing int
		// before the division.
		if (memoryClass == 0)
			memoryClass = 12;
		// 取应用可用内存的25%
		int cacheSize = (int) (1024L * 1024L * memoryClass * 25 / 100);
		// A non-positive result falls back to 4194304 bytes.
		this.maxSize = (cacheSize <= 0 ? 4194304 : cacheSize);
		if (cache != null)
			cache.evictAll();// 清空缓存
		cache = new BitmapLruCache(this, maxSize);
	}

	public LruImageCache(Context context, byte b) {
		this(context);
	}

	@Override
	public Bitmap get(String url) {
		return cache.get(url);
	
	}

	@Override
	public void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	
	}	
}
