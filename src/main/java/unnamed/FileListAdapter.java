/*
 * Binds a list of FileItem records to grid cells inflated from file_item. Each cell has header,
 * footer and extra regions, and only one is shown, chosen by item type. The constructor sets up an
 * image loader with an LRU memory cache and a disk cache directory, plus one shared
 * DisplayOptionsBuilder whose size is fixed once. Image and video rows fill that builder, copy it
 * into a request tagged on the ImageView, then ask the loader's displayer to show it, so the
 * builder must be set before each tag. The constructor's fileType picks one binding for every row;
 * All picks per item.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import com.ralteza.manager.R;

/* GridView中显示的缩略图Adpater */
public final class FileListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<FileItem> items;
	private FileType fileType;
	private ImageLoaderConfig imageLoader;
	private DisplayOptionsBuilder optionsBuilder;
	/**
	*扫描到的APK包的图片加载器
	*/
	private ApkIconLoader iconLoader;
	/**
	 * Never assigned in the adapter: the owner sets it, and displayImage passes it to every
	 * display call.
	 */
	public TaskExecutor executor;
	
	public FileListAdapter(Context context,ArrayList<FileItem> items,FileType fileType) {
		this.context = context;
		this.items = items;
		this.fileType = fileType;
		Context appContext = this.context.getApplicationContext();
		
		// 在实例化ImageLoader之前,需对它进行全局配置
		ImageLoaderConfigBuilder configBuilder = new ImageLoaderConfigBuilder();
		// The byte argument only selects the public constructor; the cache size comes from the
		// device memory class.
		configBuilder.config.memoryCache = new LruImageCache(this.context, (byte) 0);
		new ImageCacheDirs();
		configBuilder.config.diskCacheDir = ImageCacheDirs.getDiskCacheDir(new CacheContext(this.context.getApplicationContext()));
		configBuilder.config.sdkVersion = Build.VERSION.SDK;
		
		// 使用上述配置实例化ImageLoader
		imageLoader = new ImageLoaderConfig(appContext,configBuilder.config);
		
		// 给用于显示图片的ImageView进行配置
		DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
		// Both values must come out nonzero, since tagImageRequest throws when either is 0, and
		// they are not changed afterwards.
		builder.height = ScreenScaler.scaleY(114);
		builder.width = ScreenScaler.scaleX(182);
		optionsBuilder = builder;
	
	}//public
	/**
	 * Copies the builder's current settings into a new ImageLoadRequest and stores it as the
	 * view's tag. The int settings are copied by value, so later edits to the builder for another
	 * row do not reach this request.
	 */
	private void tagImageRequest(ImageView content,String webImageUrl,boolean isUseBitmapCompressOptions) {
		// 默认图片、宽和高必须先设置
		if(optionsBuilder.defaultImageResId == 0 || optionsBuilder.width==0 || optionsBuilder.height==0){
			throw new RuntimeException("defaultImageResId, width or height was not set before calling build()");
		}
		
		ImageLoadRequest request = new ImageLoadRequest(
				webImageUrl,optionsBuilder.defaultImageResId,
				optionsBuilder.errorImageResId, optionsBuilder.width, 
				optionsBuilder.height, optionsBuilder.targetView);
		//显示模式
		request.displayMode = optionsBuilder.displayMode;
		if (optionsBuilder.useImageUri)
			request.imageUri = webImageUrl;
		request.cacheOnDisk = optionsBuilder.cacheOnDisk;
		request.cacheInMemory = optionsBuilder.cacheInMemory;
		request.displayListener = optionsBuilder.displayListener;
		request.isUseBitmapCompressOptions = isUseBitmapCompressOptions;
		content.setTag(request);
	
	}//private
	/**
	*显示图片
	*@param content 显示图片的ImageView
	*/
	private void displayImage(ImageView content) {
		ImageLoaderConfiguration config = imageLoader.config;
		// The default displayer is created on first use and then kept in the configuration for
		// every later row.
		if ((config.imageDisplayer == null) && (config.useDefaultDisplayer))
			config.imageDisplayer = new ImageLoadingController(config);
		config.imageDisplayer.display(executor, content);
	}

	@Override
	public int getCount() {
		return  items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell has its views looked up once and cached in a ViewHolder tag. A recycled cell
		// reuses that holder, so each region's visibility has to be set again below.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.file_item, null);
			// header region view
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);

			// footter region view
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footer_layout);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb);
			holder.typeIconView = (ImageView) convertView.findViewById(R.id.type_icon);
			holder.sizeView = (TextView) convertView.findViewById(R.id.size);

			// extra region view
			holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.extra_layout);

			holder.previewView = (ImageView) convertView.findViewById(R.id.preview);
			holder.previewBadge = (ImageView) convertView.findViewById(R.id.preview_badge);
			holder.detailView = (TextView) convertView.findViewById(R.id.detail);

			ScreenScaler.scaleViewTree(holder.headerLayout, true);
			ScreenScaler.scaleViewTree(holder.footerLayout, true);
			ScreenScaler.scaleViewTree(holder.extraLayout, true);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FileItem item = items.get(position);
		// Header for other, video, audio and directory rows, extra for images, footer for APKs; an
		// unknown type leaves the recycled cell's visibility as it was.
		if (item != null) {
			// 文件类型：0其他，1图片，2视频，3APK，4音频，5目录
			switch (item.type) {
				case 0: {
					holder.headerLayout.setVisibility(View.VISIBLE);
					holder.footerLayout.setVisibility(View.GONE);
					holder.extraLayout.setVisibility(View.GONE);
					break;
				}
				case 1: {
					holder.extraLayout.setVisibility(View.VISIBLE);
					holder.headerLayout.setVisibility(View.GONE);
					holder.footerLayout.setVisibility(View.GONE);
					break;
				}
			case 2: {
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.footerLayout.setVisibility(View.GONE);
				holder.extraLayout.setVisibility(View.GONE);
				break;
			}
			case 3: {
				holder.headerLayout.setVisibility(View.GONE);
				holder.extraLayout.setVisibility(View.GONE);
				holder.footerLayout.setVisibility(View.VISIBLE);
				break;
			}
			case 4: {
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.footerLayout.setVisibility(View.GONE);
				holder.extraLayout.setVisibility(View.GONE);
				break;
			}
			case 5: {
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.footerLayout.setVisibility(View.GONE);
				holder.extraLayout.setVisibility(View.GONE);
				break;
			}
			default:
				break;
			}
		} else {
			// A null entry hides all three regions and skips binding.
			holder.headerLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.extraLayout.setVisibility(View.GONE);
			return convertView;
		}

		// format the file container
		holder.badgeView.setBackgroundResource(0);

		holder.nameView.setText(item.name);
		String path = item.path;
		// Music, Video, Image and Apk modes bind every row the same way whatever its type, while
		// All chooses by item.type.
		switch (this.fileType) {
			case Music:
				setMusicIcon(holder.iconView);
				break;
			case Video:
				loadVideoThumbnail(holder.iconView, path);
				break;
			case Image:
				bindImageItem(holder, item);
				break;
			case Apk:
				bindApkItem(holder, item);
				break;
			case All:
				path = item.path;
				switch (item.type) {
					// Other files (type 0) show home_folder_icon, and directories (type 5, below)
					// show network_icon.
					case 0:
						holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_folder_icon));						
						break;
					case 1:
						bindImageItem(holder, item);
						break;
					case 2:
						loadVideoThumbnail(holder.iconView, path);
						break;
					case 3 :
						bindApkItem(holder, item);
						break;
					case 4:
						setMusicIcon(holder.iconView);
						break;
					case 5:
					        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.network_icon));	
					        break;
					default:
						break;
					}
			  break;
			default:
				break;
		}

		return convertView;
	}
	
	/**
	 * Image rows draw into the extra region: the preview view gets the request, and the badge view
	 * is passed as targetView.
	 */
	private void bindImageItem(ViewHolder holder, FileItem item) {
		holder.previewBadge.setBackgroundResource(0);		
		holder.detailView.setText(item.name);		
		// These must be set before tagImageRequest, which throws while defaultImageResId is 0.
		this.optionsBuilder.defaultImageResId = R.drawable.image_bg;
		this.optionsBuilder.errorImageResId = R.drawable.image_bg;
		this.optionsBuilder.targetView = holder.previewBadge;
		tagImageRequest(holder.previewView, item.path, true);
		displayImage(holder.previewView);		
	}

	/**
	 * Video requests pass false for isUseBitmapCompressOptions and take the builder's other
	 * settings as they stand.
	 */
	private void loadVideoThumbnail(ImageView iconView, String path) {
		this.optionsBuilder.defaultImageResId = R.drawable.video_bg;
		this.optionsBuilder.errorImageResId = R.drawable.image_bg;
		tagImageRequest(iconView, path, false);
		displayImage(iconView);	
	}

	private void bindApkItem(ViewHolder holder, FileItem item) {
		try{
			iconLoader = new ApkIconLoader(context);
			
			// 安装状态：3表示包比已安装的新，0表示未安装
			if(item.installStatus==3){
				holder.typeIconView.setImageResource(R.drawable.apk_upgrade_icon);
			}else if(item.installStatus == 0){
				holder.typeIconView.setImageDrawable(null);
			}else{
				// Statuses 1 and 2, an archive older than or equal to the installed version, show
				// the install icon.
				holder.typeIconView.setImageResource(R.drawable.apk_install_icon);
			}		
			// packageName stays null when fillApkInfo could not parse the archive, so only the
			// file name is shown.
			if (item.packageName != null) {
				if (item.checked) {
					// A checked item shows the not_found string at scaled size 25, in the color
					// -8798469 also used for the version text.
					Spannable span = new SpannableString(context.getString(R.string.not_found));
					int textSize = ScreenScaler.scaleX(25);
					span.setSpan(new AbsoluteSizeSpan(textSize, false), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new ForegroundColorSpan(-8798469), 0, span.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.sizeView.setText(span);
				} else {
					
					String name = item.appLabel;
					String versionName = item.versionName;
					// Example: label "Maps" and version "2.1" give "Maps V2.1". Characters 0 to 4
					// get size 30, and from index 5 (name length plus one) the "V2.1" part gets
					// size 25 and the color.
					Spannable span = new SpannableString(name + (versionName != null ? " V" + versionName : ""));
					int textSize = ScreenScaler.scaleX(30);	
					span.setSpan(new AbsoluteSizeSpan(textSize, false), 0, name !=null? name.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);						
					textSize = ScreenScaler.scaleX(25);	
					if (versionName != null) {
						span.setSpan(new AbsoluteSizeSpan(textSize, false), name !=null? name.length()+1:0, span.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span.setSpan(new ForegroundColorSpan(-8798469), 
								name !=null? name.length()+1:0, span.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.sizeView.setText(span);
				}
			} else {
				holder.sizeView.setText(item.name);
			}
			// ApkIconLoader returns the default apk_icon when the archive has no icon. Any
			// exception above is printed and leaves the cell as far as it was set.
			holder.thumbView.setImageDrawable(this.iconLoader.loadApkIcon(item.path));
		}catch (Exception e) {
			e.printStackTrace();
		}
	
	
	}

	private void setMusicIcon(ImageView iconView) {
		iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.music_bg));		
	}
}
