package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.R;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

/**
 * Details of one file: name, path, size and its icon or a preview of the image. The views exist
 * as soon as the dialog is built, so the caller can fill and measure them before show(). Delete
 * closes this dialog and asks the ConfirmDialog, whose positive button runs deleteListener.
 */
public final class FileDetailDialog extends Dialog implements View.OnClickListener {
	public View.OnClickListener deleteListener;
	public TextView nameView;
	public TextView pathView;
	public Bitmap previewBitmap;
	public ImageView previewImage;
	public FrameLayout previewContainer;
	private TextView sizeView;
	private Button deleteButton;
	private final ConfirmDialog confirmDialog;

	public FileDetailDialog(FileManagerListAct activity, ConfirmDialog confirmDialog) {
		super(activity, R.style.ManagerDialog);
		this.confirmDialog = confirmDialog;
		setContentView(R.layout.file_detail_dialog);
		nameView = (TextView) findViewById(R.id.file_detail_name);
		pathView = (TextView) findViewById(R.id.file_detail_path);
		sizeView = (TextView) findViewById(R.id.file_detail_size);
		previewContainer = (FrameLayout) findViewById(R.id.file_detail_preview_container);
		previewImage = (ImageView) findViewById(R.id.file_detail_preview);
		deleteButton = (Button) findViewById(R.id.file_detail_delete);
		ScreenScaler.scaleViewTree(findViewById(R.id.file_detail_root), true);
		deleteButton.setOnClickListener(this);
	}

	public final void setSize(String size) {
		sizeView.setText(getContext().getString(R.string.file_detail_size, size));
	}

	public final void setIcon(Drawable icon) {
		previewImage.setImageDrawable(icon);
	}

	@Override
	public final void onClick(View v) {
		dismiss();
		confirmDialog.setPositiveListener(deleteListener);
		confirmDialog.show();
	}

	/**
	 * The preview bitmap was decoded for this dialog only, so it is freed when the dialog closes.
	 */
	@Override
	protected final void onStop() {
		super.onStop();
		previewImage.setImageDrawable(null);
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
	}
}
