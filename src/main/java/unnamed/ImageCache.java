/*
 * Bitmap store keyed by URL, implemented here by LruImageCache and SoftImageCache.
 */
package unnamed;

import android.graphics.Bitmap;

/**
*保存图片的接口
*/
public interface ImageCache {
	Bitmap get(String url);//获取键名为url的图片
	void put(String url, Bitmap bitmap);

}
