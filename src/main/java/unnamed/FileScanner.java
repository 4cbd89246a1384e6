package unnamed;

import android.content.Context;

public final class FileScanner {
	private Context context;

	public FileScanner(Context context) {
		this.context = context;
	}//public

	/**
	 * 异步扫描文件目录，并通过ScanListener2返回
	 * 
	 * @param path
	 *            被扫描的文件目录路径
	 * @param factory
	 *            文件实体工厂，负责创建文件实体
	 * @param requestFocus
	 *            whether the grid takes the focus when the scan is done
	 * @param isBack
	 *            whether the scan goes back up to a parent folder
	 * @param listener
	 *            扫描完成回调监听
	 */
	public static void scanDirectory(String path, FileItemFactory<FileItem> factory, boolean requestFocus, boolean isBack,FileScanListener listener) {
		// Lists only the path's direct children. The listener gets them on the UI thread, sorted.
		// requestFocus and isBack are passed through to it.
		new DirectoryScanTask(factory, requestFocus, isBack, listener).execute(new String[] { path });
	}

	/**
	 * 异步递归扫描文件目录，并通过ScanListener2返回
	 * 
	 * @param path
	 *            被扫描的文件目录路径
	 * @param factory
	 *            文件实体工厂，负责创建文件实体
	 * @param listener
	 *            扫描完成回调监听
	 */
	public static void scanRecursively(String path, FileItemFactory<FileItem> factory,FileScanListener listener) {
		// Walks every subfolder and keeps files whose names contain a dot. Results are unsorted,
		// and APKs that fail to parse are dropped.
		new RecursiveScanTask(factory, listener).execute(new String[] { path });
	}
}
