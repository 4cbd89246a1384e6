/*
 * Builds a FileItem of type 4, with the absolute path and access flags, for names whose extension
 * is mp3 in any case. Other names, a null file or an exception give null, and the flag is ignored.
 */
package unnamed;

import java.io.File;

/**
 * 针对音频文件封装的文件实体工厂，用于创建音频文件实体
 */
public final class MusicFileItemFactory implements FileItemFactory {

	@Override
	public final Object create(File file, boolean flag) {
		return createMusicItem(file);
	
	}

	/**
	 * 创建音频实体
	 * @param file
	 * @return
	 */
	private static FileItem createMusicItem(File file){
		FileItem item = null;
		try{
			if(file != null && FileTypes.isMusicFile(file.getName())){
				item = new FileItem();
				item.name = file.getName();
				item.path = file.getAbsolutePath();
				item.directory = file.isDirectory();
				item.type = 4;
				item.readable = file.canRead();
				item.writable = file.canWrite();
			}
		
		}catch(Exception e){
			e.printStackTrace();
			item = null;
		}
		return item; 
	}
}
