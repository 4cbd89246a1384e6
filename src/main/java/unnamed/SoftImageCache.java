/*
 * ImageCache that holds each bitmap through a SoftReference, so the garbage collector may reclaim
 * it under memory pressure.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
*SoftImageCache类
*类的功能为保存的图片信息
*/
public final class SoftImageCache implements ImageCache {
	private Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	
	@Override
	public Bitmap get(String url){
		SoftReference<Bitmap> reference = cache.get(url);
		// Gives null both for an unknown URL and for a reclaimed bitmap, whose key stays in the
		// map.
		return reference == null? null: reference.get();
		
	}
	
	@Override
	public void put(String url, Bitmap bitmap){
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	
	}
}
