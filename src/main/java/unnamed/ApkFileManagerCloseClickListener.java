/*
 * Turns a click on any view into finishing the activity it was built with, so the view it is set
 * on closes the APK file screen.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

//点击时关闭当前界面，finish()
public final class ApkFileManagerCloseClickListener
implements View.OnClickListener {
    final ManagerApkFileManagerAct activity;

    public ApkFileManagerCloseClickListener(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
