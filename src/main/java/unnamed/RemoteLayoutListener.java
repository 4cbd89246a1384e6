/*
 * Gives the remote screen's file manager button focus once layout has run.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralteza.manager.remote.ManagerRemoteAct;

//布局完成后让按钮获取焦点，并移除自身监听
public final class RemoteLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public RemoteLayoutListener(ManagerRemoteAct managerRemoteAct) {
        this.activity = managerRemoteAct;
    }

    final ManagerRemoteAct activity;

    @Override
    public final void onGlobalLayout() {
        ManagerRemoteAct.getFileManagerButton(this.activity).requestFocus();
        // Unregistering right away makes this run once, so later layouts do not pull focus back to
        // the button.
        ManagerRemoteAct.getFileManagerButton(this.activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
