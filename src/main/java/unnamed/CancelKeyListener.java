package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
	final DownloadProgressDialog dialog;

	CancelKeyListener(
			DownloadProgressDialog progressDialog) {
		this.dialog = progressDialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,
			int keyCode, KeyEvent event) {
		try {
			// On key down of back (4) or escape (111), sends the broadcast and consumes the key;
			// the dialog itself stays open.
			if (event.getAction() == 0) {
				if ((keyCode == 4) || (keyCode == 111)) {
					Intent intent = new Intent();
					intent.setAction(AppPathConstants.deleteAllApkBackButtonId);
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
