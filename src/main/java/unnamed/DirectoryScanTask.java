/*
 * Lists one directory on the AsyncTask worker thread and turns each visible child into a FileItem
 * through the factory. It sorts them with directories first and hands the list to the listener on
 * the UI thread. The results list is filled in doInBackground and handed over in onPostExecute,
 * which AsyncTask runs after the background work ends.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class DirectoryScanTask extends AsyncTask {
	private FileItemFactory<FileItem> factory;
	private FileScanListener listener;
	ArrayList<FileItem> results = new ArrayList<FileItem>();
	private boolean isBack;
	private boolean requestFocus;
	
	public DirectoryScanTask(FileItemFactory<FileItem> factory,boolean requestFocus,boolean isBack,FileScanListener listener){
		this.factory = factory;
		this.isBack = isBack;
		this.requestFocus = requestFocus;
		this.listener = listener;
	   
	}//public 
	

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] paths = (String[]) params;
		File dir = new File(paths[0]);
		// listFiles returns null when the path is not a readable directory, which leaves results
		// empty.
		File[] files = dir.listFiles();//列出当前目录下的子文件
		if(files != null){
			for(File file : files){
				if(!file.isHidden()){
					FileItem item = factory.create(file, false);
					if(item != null){
						results.add(item);
					}
				}
			}
			if(results!=null && results.size()>0){
				Collections.sort(results);
			}
		}
		return null;
	
	}
	
	/**
	 * Runs on the UI thread after the scan. A null listener just discards results, and
	 * saveScrollPosition is always true.
	 */
	@Override
	protected final void onPostExecute(Object result){
		if(this.listener!=null){
			this.listener.onScanComplete(this.results, this.requestFocus, this.isBack, true);
		
		}
	
	}
}
