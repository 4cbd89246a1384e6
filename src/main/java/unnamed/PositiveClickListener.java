package unnamed;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    PositiveClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // The caller's listener runs first; the dialog dismisses after, unless the listener
        // throws.
        if (this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
