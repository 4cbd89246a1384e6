/*
 * Runs the ConfirmDialog's negative callback if one is set, then always dismisses. This differs
 * from the positive button, which leaves closing to its callback.
 */
package unnamed;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    NegativeClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.negativeListener != null) {
            this.dialog.negativeListener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
