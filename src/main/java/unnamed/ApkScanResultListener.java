/*
 * Updates the APK scan screen as a scan reports progress: a loading view and status text while it
 * runs, the path being searched, then the final list or an empty or failed message. Each callback
 * reaches the activity's views through its static accessors and swallows any exception, which it
 * only prints.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

import java.util.ArrayList;

public final class ApkScanResultListener
implements ScanListener {
    public ApkScanResultListener(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void onResultsReady(ArrayList<ApkInfo> arrayList) {
        try {
            Logger.debug("calvatix", "*******     doSuccess   " + arrayList.size());
            // The preference defaults to true, so the list goes through cleanApps only while it is
            // unset or true; the write at the end of this method stores false.
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("FIRST_GET_APK_FILE", true)) {
                arrayList = ManagerApkFileManagerAct.cleanApps(arrayList);
            }
            ManagerApkFileManagerAct.getLoadingView(this.activity).setVisibility(View.GONE);
            // A null or empty list shows the empty message instead; this method only ever shows
            // the clear button, it never hides it.
            if (arrayList != null && arrayList.size() > 0) {
                ManagerApkFileManagerAct.getStatusText(this.activity).setVisibility(View.GONE);
                ManagerApkFileManagerAct.getClearButton(this.activity).setVisibility(View.VISIBLE);
            } else {
                ManagerApkFileManagerAct.getStatusText(this.activity).setVisibility(View.VISIBLE);
                ManagerApkFileManagerAct.getStatusText(this.activity).setText(this.activity.getString(R.string.apk_scan_empty));
            }
            // Without an adapter the grid is left untouched, but the preference below is still set
            // to false.
            if (ManagerApkFileManagerAct.getAdapter(this.activity) != null) {
                ManagerApkFileManagerAct.getAdapter(this.activity).setItems(arrayList);
                ManagerApkFileManagerAct.getAdapter(this.activity).notifyDataSetChanged();
                ManagerApkFileManagerAct.getGridView(this.activity).requestFocus();
            }
            // commit() writes synchronously, and the flag is stored whether or not the list was
            // empty.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("FIRST_GET_APK_FILE", false).commit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onScanStart() {
        try {
            Logger.debug("calvatix", "*******     doStart");
            // emptyText is left as it is here, since onPathFound uses it to show the current path.
            ManagerApkFileManagerAct.getLoadingView(this.activity).setVisibility(View.VISIBLE);
            ManagerApkFileManagerAct.getStatusText(this.activity).setVisibility(View.VISIBLE);
            ManagerApkFileManagerAct.getStatusText(this.activity).setText(this.activity.getString(R.string.apk_scanning));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onScanFailed() {
        try {
            Logger.debug("calvatix", "*******     doFailed");
            ManagerApkFileManagerAct.getLoadingView(this.activity).setVisibility(View.GONE);
            ManagerApkFileManagerAct.getStatusText(this.activity).setVisibility(View.VISIBLE);
            ManagerApkFileManagerAct.getStatusText(this.activity).setText(this.activity.getString(R.string.apk_scan_failed));
            // On failure the path line is hidden so only the failure message stays visible.
            ManagerApkFileManagerAct.getEmptyText(this.activity).setVisibility(View.GONE);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onScanFinished() {
        try {
            Logger.debug("calvatix", "*******     doFinish");
            ManagerApkFileManagerAct.getLoadingView(this.activity).setVisibility(View.GONE);
            ManagerApkFileManagerAct.getStatusText(this.activity).setVisibility(View.GONE);
            ManagerApkFileManagerAct.getEmptyText(this.activity).setVisibility(View.GONE);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onPathFound(String path) {
        try {
            // The empty-text view serves as a live path label during the scan; onScanFinished and
            // onScanFailed hide it again.
            ManagerApkFileManagerAct.getEmptyText(this.activity).setVisibility(View.VISIBLE);
            ManagerApkFileManagerAct.getEmptyText(this.activity).setText(path);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
