/*
 * Holds the views of the bottom dialog used by the uninstall activity and switches its loading and
 * message views between display states. showState needs loadingView and messageView to be assigned
 * before it is called. The other layouts are shown or hidden by the activity's listeners.
 */
package unnamed;

import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.uninstall.ManagerAppUninstallAct;
import com.ralteza.manager.widget.RotateView;

public final class UninstallDialogHolder {
  public BottomDialog dialog;
  public ManagerAppUninstallAct activity;
  public RelativeLayout headerLayout;
  public RelativeLayout buttonLayout;
  public RelativeLayout footerLayout;
  public RelativeLayout listLayout;
  public RelativeLayout emptyLayout;
  public RelativeLayout bottomLayout;
  public RotateView loadingView;
  public TextView messageView;
  public PopupWindow.OnDismissListener dismissListener;

  public UninstallDialogHolder(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  /**
   * State 1 shows the spinner and state 2 hides both views. State 3 shows the empty-list text and
   * state 4 shows the load-failure text. Any other value changes nothing.
   */
  public final void showState(int state) {
    switch (state) {
      case 1:
        this.loadingView.setVisibility(View.VISIBLE);
        this.messageView.setVisibility(View.GONE);
        break;
      case 3:
        this.messageView.setText(this.activity.getString(R.string.app_list_empty));
        this.messageView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        break;
      case 4:
        this.messageView.setText(this.activity.getString(R.string.loading_fail));
        this.messageView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        break;
      case 2:
        this.loadingView.setVisibility(View.GONE);
        this.messageView.setVisibility(View.GONE);
      default:
    }
  }
}
