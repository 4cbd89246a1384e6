/*
 * Callbacks that ScanHandler makes, on its Looper, while ApkScanThread scans for APKs.
 */
package unnamed;

import java.util.ArrayList;

public interface ScanListener {
	void onScanStart();
	void onPathFound(String path);
	void onResultsReady(ArrayList<ApkInfo> apkList);
	void onScanFinished();
	void onScanFailed();
}
