package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.ralteza.manager.R;

/**
 * A borderless dialog in the app's dialog style for a short status message; BACK or a touch
 * outside closes it.
 */
public class MessageDialog extends Dialog {
	public MessageDialog(Context context) {
		super(context, R.style.ManagerDialog);
		setCanceledOnTouchOutside(true);
	}
}
