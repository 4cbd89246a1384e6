/*
 * Walks a directory tree depth-first on the AsyncTask worker thread. It offers every visible file
 * whose name contains a dot to the factory with flag true and keeps the non-null items. Hidden
 * files and hidden folders, with everything beneath them, are skipped. Results stay in listing
 * order without sorting and reach the listener on the UI thread with requestFocus true and
 * saveScrollPosition false.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

public final class RecursiveScanTask extends AsyncTask {
	private ArrayList<FileItem> results;
	private FileItemFactory<FileItem> factory;
	private FileScanListener listener;
	private boolean isBack;
	public RecursiveScanTask(FileItemFactory<FileItem> factory,FileScanListener listener){
		this.results = new ArrayList<FileItem>();
		this.factory = factory;
		this.listener = listener;
		this.isBack = false;
	
	}//public

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] paths = (String[]) params;
		File root = new File(paths[0]);
		scanFolder(root,this.results);
		return null;
	
	}
 
	/**
	 * Always reports the results as a first load, since isBack is never set.
	 */
	@Override
	protected final void onPostExecute(Object result){
		listener.onScanComplete(results, true, isBack, false);
	
	}
	
	/* 递归扫描指定的文件目录，获取其下所有带扩展名的文件 */
	private void scanFolder(File folder, ArrayList<FileItem> found) {
		// Each call has its own try, so an exception inside a child folder ends only that subtree,
		// while one in this loop stops the remaining siblings.
		try{
			if(!folder.isHidden()){
					if(folder.isDirectory()){
						//列出当前目录下的文件和目录
						File[] list = folder.listFiles();
						if(list != null){
							for(int i=0; i<list.length; i++){
								File child = list[i];
								if(!child.isHidden()){
									if(child.isFile()){
										if(child.getName().indexOf(".") >= 0){
											FileItem fileItem = factory.create(child, true);
											if(fileItem != null){
												found.add(fileItem);
											
											}
										}
									}else{
										scanFolder(child,found);
									}
								}//if(!child.isHidden()){	
							}//for(int i=0; i<list.length; i++){
						}//if(list != null){
					}else if(folder.isFile()){
						// The root itself may be a file, in which case only it is offered to the
						// factory.
						if(folder.getName().indexOf(".") >= 0){
									FileItem fileItem = factory.create(folder, true);
									if(fileItem != null){
										found.add(fileItem);
									
									}
						}//if(folder.getName().indexOf(".") >= 0){
					
					}//else if(folder.isFile()){
			}//if(!folder.isHidden()){
		}//try{
		catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
