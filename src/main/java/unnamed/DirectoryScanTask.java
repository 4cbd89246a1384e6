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
	

	/**
	 * Runs off the UI thread. Hidden entries and items the factory rejects are skipped. If
	 * listFiles returns null, the result stays empty.
	 */
	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		String[] localObject = (String[]) paramArrayOfObject;
		File localFile = new File(localObject[0]);
		File[] arrayOfFile = localFile.listFiles();//列出当前目录下的子文件
		if(arrayOfFile != null){
			for(File aArrayOfFile : arrayOfFile){
				if(!aArrayOfFile.isHidden()){
					FileItem localFileItem = factory.create(aArrayOfFile, false);
					if(localFileItem != null){
						results.add(localFileItem);
					}
				}
			}
			// Uses FileItem.compareTo, so folders come first, then names.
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
	protected final void onPostExecute(Object paramObject){
		if(this.listener!=null){
			this.listener.onScanComplete(this.results, this.requestFocus, this.isBack, true);
		
		}
	
	}
}
