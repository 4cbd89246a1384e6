/*
 * Reacts to storage broadcasts for the APK screen: a newly mounted volume restarts the scan from
 * an empty list, and an ejected one closes the screen after a toast. Broadcasts without a data URI
 * path are ignored, as are all other actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class MediaMountReceiver
extends BroadcastReceiver {
    public MediaMountReceiver(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String mountPoint = data == null ? null : data.getPath();
        // Media broadcasts carry the mount point as the URI path; without one the event is
        // dropped.
        if (mountPoint == null || data == null) return;
        Logger.verbose("size", "onReceive: " + action + " mountPoint: " + mountPoint);
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            try {
                if (ManagerApkFileManagerAct.getAdapter(this.activity) != null) {
                    // Clearing and notifying first empties the grid, then a fresh adapter takes
                    // its place; the count observer is registered again because the old one
                    // belonged to the old adapter.
                    ManagerApkFileManagerAct.getAdapter(this.activity).items.clear();
                    ManagerApkFileManagerAct.getAdapter(this.activity).notifyDataSetChanged();
                    ManagerApkFileManagerAct.setAdapter(this.activity, null);
                    ManagerApkFileManagerAct.setAdapter(this.activity, new ApkFileAdapter(this.activity));
                    ManagerApkFileManagerAct.getGridView(this.activity).setAdapter(ManagerApkFileManagerAct.getAdapter(this.activity));
                    ManagerApkFileManagerAct.getAdapter(this.activity).registerDataSetObserver(new AppCountObserver(this.activity));
                }
                // The count reads 0 and the clear button stays hidden until new results arrive;
                // the scan starts even when no adapter existed.
                ManagerApkFileManagerAct.getCountText(this.activity).setText(this.activity.getString(R.string.apk_file_count, 0));
                ManagerApkFileManagerAct.getClearButton(this.activity).setVisibility(View.GONE);
                ManagerApkFileManagerAct.setScanTask(this.activity, new ApkScanThread(this.activity, ManagerApkFileManagerAct.getScanCallback(this.activity)));
                ManagerApkFileManagerAct.getScanTask(this.activity).start();
                return;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
        if (!Intent.ACTION_MEDIA_EJECT.equals(action)) return;
        try {
            ToastHelper.showShortToast(this.activity.getString(R.string.usb_removed));
            this.activity.finish();
        }
        catch (Exception exception) {}
    }
}
