/*
 * Loads the icon of an APK archive by path, falling back to the bundled apk_icon drawable when the
 * archive gives none.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import com.ralteza.manager.R;

/**
*从APK包中加载图标文件
*/
public final class ApkIconLoader{
	private Context context;
	
	public ApkIconLoader(Context context){
		this.context = context;
	}//public 
	
	public final Drawable loadApkIcon(String path){
		Drawable drawable = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);//加载包信息
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// The archive is not installed, so both source paths must point at it before loadIcon
			// can reach its resources.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			drawable = appInfo.loadIcon(pm);
		}
		// 没有图标时使用默认图标
		return drawable != null ? drawable: context.getResources().getDrawable(R.drawable.apk_icon);
	}
}
