/*
 * When clicked, closes the activity's shared dialog, but only if that dialog exists and is
 * showing; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.ManagerMainAct;

final class DialogDismissListener implements View.OnClickListener {
	final DownloadDialog dialog;

	DialogDismissListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (ManagerMainAct.getDialog(this.dialog.activity) != null && ManagerMainAct.getDialog(this.dialog.activity).isShowing()) {
			ManagerMainAct.getDialog(this.dialog.activity).dismiss();
		}
	}
}
