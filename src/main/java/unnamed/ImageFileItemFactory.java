/*
 * Builds a FileItem of type 1, with the absolute path and access flags, for names ending in jpg,
 * png, gif or jpeg. Any other name, a null file or an exception gives null, and the flag is
 * ignored.
 */
package unnamed;

import java.io.File;

/**
* 针对图片文件封装的文件实体工厂，用于创建图片文件实体
*/
public final class ImageFileItemFactory implements FileItemFactory{

	@Override
	public final Object create(File file, boolean flag) {
		return createImageItem(file);
	
	}
	
	/**
	*创建图片实体
	*/
	private static FileItem createImageItem(File file){
		FileItem item = null;
		
		try{
			if (file != null && FileTypes.isImageFile(file.getName())){
				item = new FileItem();
				item.name = file.getName();
				item.path = file.getAbsolutePath();
				item.directory = file.isDirectory();
				item.type = 1;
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
