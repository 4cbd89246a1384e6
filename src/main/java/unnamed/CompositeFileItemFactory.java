/*
 * Routes each file to the factory for its kind, using the type code from FileTypes.getFileType.
 * APK, image, audio and video files go to the sub-factories, while directories and other files get
 * a plain FileItem built in place. The flag given to create is not passed on: every sub-factory
 * call uses false, so an APK that cannot be parsed still comes back with its file fields. The four
 * sub-factory fields are public and can be replaced after construction.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CompositeFileItemFactory implements FileItemFactory{
	public FileItemFactory apkFactory;
	public FileItemFactory imageFactory;
	public FileItemFactory musicFactory;
	public FileItemFactory videoFactory;
	
	public CompositeFileItemFactory(Context context){
		apkFactory = new ApkFileItemFactory(context);
		musicFactory = new MusicFileItemFactory();
		imageFactory = new ImageFileItemFactory();
		videoFactory = new VideoFileItemFactory();
	}
	/*
	*根据文件类型选择不同的实现创建对应实体的子类
	*/
	private FileItem createItem(File file){
		// Stays null for a null file or an unknown code, and also when a sub-factory returns null.
		FileItem item = null;

        try{
                if (file != null){
                	 int fileType = FileTypes.getFileType(file);
                        switch (fileType){
                        case 3:
                            item = (FileItem)this.apkFactory.create(file, false);
                            break;
                        case 1:
                        	item = (FileItem)this.imageFactory.create(file, false);
                        	break;
                        case 4:
                        	item = (FileItem)this.musicFactory.create(file, false);
                        	break;
                        case 2:
                        	item = (FileItem)this.videoFactory.create(file, false);
                        	break;
                        case 5:
                               // Directory and other items store getPath, which is the path as the
                               // File was given, while the sub-factories store the absolute path.
                               FileItem  dirItem = new FileItem();
                               item = dirItem;
                               dirItem.name = file.getName();
                               dirItem.path = file.getPath(); 
                               dirItem.directory = file.isDirectory();
                               dirItem.readable = file.canRead();
                               dirItem.writable = file.canWrite();
                               dirItem.type = 5;
                               return dirItem;
                        case 0:
                               FileItem fileItem = new FileItem();
                               item = fileItem;
                               fileItem.name = file.getName();
                               fileItem.path = file.getPath(); 
                               fileItem.directory = file.isDirectory();
                               fileItem.readable = file.canRead();
                               fileItem.writable = file.canWrite();
                               fileItem.type = 0;
                               return fileItem;
                        default:
                                break;
		}
	}
	
    }catch (Exception e){
            // If a File accessor throws after the item was created, the partly filled item is
            // still returned.
            e.printStackTrace();
            return item;
     }
     return item;
  }

	@Override
	public Object create(File file, boolean flag) {
		return createItem(file);
		
	}
}
