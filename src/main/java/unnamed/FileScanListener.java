package unnamed;

import java.util.ArrayList;

public interface FileScanListener{
	/**
	 * Called on the UI thread. saveScrollPosition is true for single-directory scans and false for
	 * recursive ones.
	 */
	void onScanComplete(ArrayList<FileItem> files, boolean requestFocus, boolean isBack,boolean saveScrollPosition);
}
