/*
 * LRU map from URL to bitmap, with its capacity measured in bitmap bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
*BitmapLruCache类
*类的功能为保存的图片信息
*/
final class BitmapLruCache extends LruCache<String, Bitmap> {
	final LruImageCache owner;
	
	BitmapLruCache(LruImageCache owner,int maxSize){
		super(maxSize);
		this.owner = owner;	
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		// A 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();

	}
}
