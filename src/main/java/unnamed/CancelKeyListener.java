package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
	final DeleteProgressDialog dialog;

	CancelKeyListener(
			DeleteProgressDialog progressDialog) {
		this.dialog = progressDialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,
			int keyCode, KeyEvent event) {
		try {
			// On key down of back or escape, sends the broadcast and consumes the key;
			// the dialog itself stays open.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
					Intent intent = new Intent();
					intent.setAction(AppPathConstants.deleteAllApkBackAction);
					this.dialog.context.sendBroadcast(intent);
					return true;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
