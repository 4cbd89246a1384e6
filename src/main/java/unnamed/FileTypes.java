/*
 * Classifies a file by checking in order whether it is a directory, then its name's extension
 * against the APK, MP3, image and video lists; the first match sets the code, and anything else
 * stays 0. The is*File helpers take the text after the last dot and compare it ignoring case.
 */
package unnamed;

import java.io.File;

/**
*FileTypes类
* 类功能为文件类型的判断
*/
public final class FileTypes {
//文件类型判断：0其他，1图片，2视频，3APK，4音频，5目录
	public static int getFileType(File file){
		// An exception while checking is printed and the method returns 0.
		int type=0;
		try{
			if(file!=null){
				String fileName = file.getName();
				final boolean isFolder = file != null && file.isDirectory();
				//处理文件夹类型
				if(isFolder){
					type = 5;

				}else if(isApkFile(fileName)){//处理APK类型
					type = 3;
				
				}else if(isMusicFile(fileName)){//处理MP3类型
					type = 4;
				
				}else if(isImageFile(fileName))//处理图片类型
			    {
			    	type = 1;
			    
			    }else if(isVideoFile(fileName)){//处理视频类型
			    	type = 2;
			    
			    }
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		return type;
	}
	/*
	*是否是图片文件
	*/
	public static boolean isImageFile(String path){
		boolean isImageFile = false;
		// Example: "Photo.JPG" gives "JPG", a match, and "a.tar.gz" gives "gz". A name with no dot
		// yields the whole name, since lastIndexOf returns -1.
		String extension = path.substring((path.lastIndexOf(".") + 1));
		if(extension != null && (extension.equalsIgnoreCase("jpg")
				|| extension.equalsIgnoreCase("png")
				|| extension.equalsIgnoreCase("gif")
				|| extension.equalsIgnoreCase("jpeg"))){
		
			isImageFile = true;
		}
		return isImageFile;
	
	}
	/*
	*是否是视频文件
	*/
	public static boolean isVideoFile(String path){
		boolean isVideoFile = false;
		String extension = path.substring((path.lastIndexOf(".") + 1));
		if((extension != null && 
				(extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("avi")|| extension.equalsIgnoreCase("dat")))
			|| (extension.equalsIgnoreCase("rmvb"))||(extension.equalsIgnoreCase("mkv"))){
			isVideoFile = true;
		}
		return isVideoFile;
	
	}
	/**
	*是否是APK包文件
	*/
	public static boolean isApkFile(String path){
		boolean isApkFile = false;
		// A name that is exactly "apk", with no dot, therefore also counts as an APK.
		String extension = path.substring((path.lastIndexOf(".") + 1));
		if(extension != null && extension.equalsIgnoreCase("apk")){
			isApkFile = true;
		}
		return isApkFile;
	
	}
	/*
	*是否是MP3文件
	*/
	public static boolean isMusicFile(String path){
		boolean isMusicFile = false;
		String extension = path.substring((path.lastIndexOf(".") + 1));
		if(extension != null && extension.equalsIgnoreCase("mp3")){
			isMusicFile = true;
		
		}
		return isMusicFile;
	}
}
