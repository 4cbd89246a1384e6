package unnamed;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    PositiveClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // A caller's listener takes over and the dialog stays up until the caller closes it
        // (FileManagerListAct's handler cancels it once the delete is done); with none set, the
        // button just dismisses.
        if (this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(view);
        } else {
            this.dialog.dismiss();
        }
    }
}
