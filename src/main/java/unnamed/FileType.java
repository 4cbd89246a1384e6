package unnamed;

/**
 * Picks which binder FileListAdapter uses; All chooses per item type instead.
 */
public enum FileType {
	/** 音频文件 */
	Music,
	/** 视频文件 */
	Video,
	/** 图片文件 */
	Image,
	/** APK包文件 */
	Apk,
	/** 所有文件 */
	All
}
