/*
 * Keeps the file count label in step with the adapter: on any change or invalidation it fills the
 * apk_file_count string with the adapter's current item count, so three rows give that string
 * formatted with 3.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

public final class AppCountObserver
extends DataSetObserver {
    public AppCountObserver(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    final ManagerApkFileManagerAct activity;

    @Override
    public final void onChanged() {
        try {
            ManagerApkFileManagerAct.getCountText(this.activity).setText(this.activity.getString(R.string.apk_file_count, ManagerApkFileManagerAct.getAdapter(this.activity).getCount()));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onInvalidated() {
        ManagerApkFileManagerAct.getCountText(this.activity).setText(this.activity.getString(R.string.apk_file_count, ManagerApkFileManagerAct.getAdapter(this.activity).getCount()));
    }
}
