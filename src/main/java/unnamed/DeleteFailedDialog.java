package unnamed;

import com.ralteza.manager.R;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

/**
 * Shown by FileManagerHandler when a file could not be deleted.
 */
public final class DeleteFailedDialog extends MessageDialog {
	public DeleteFailedDialog(FileManagerListAct activity) {
		super(activity);
		setContentView(R.layout.scan_dialog);
		ScreenScaler.scaleViewTree(findViewById(R.id.scan_dialog_root), true);
	}
}
