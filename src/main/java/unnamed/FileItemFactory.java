package unnamed;

import java.io.File;

/**
 * 文件实体工厂接口，负责文件实体的创建
 * @param <T> 指定创建的文件实体类型
 */
public interface FileItemFactory<T> {
	/**
	 * 用于创建指定文件的实体对象
	 * 
	 * @param file
	 *            待创建具体实体对象的文件File
	 * @param flag
	 *            由具体实现解释的创建选项
	 * @return 指定文件的实体对象，如果创建失败则返回null
	 */
	T create(File file, boolean flag);
}
