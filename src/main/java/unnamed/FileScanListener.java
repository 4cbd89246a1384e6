package unnamed;

import java.util.ArrayList;

public interface FileScanListener{
	/**
	 * Called on the UI thread. sorted is true for single-directory scans and false for recursive
	 * ones.
	 */
	void onScanComplete(ArrayList<FileItem> paramArrayList, boolean paramBoolean1, boolean paramBoolean2,boolean sorted);
}
