/*
 * Gives the confirm button focus on the first layout pass after the confirmation panel is shown,
 * then unregisters itself so it fires only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class ResultFocusListener implements 
    ViewTreeObserver.OnGlobalLayoutListener 
{
    final MoveAppDialog dialog;

    ResultFocusListener (final MoveAppDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout()
    {
        dialog.buttonConfirm.requestFocus();
        dialog.buttonConfirm.
            getViewTreeObserver().
                removeGlobalOnLayoutListener (this);
    }
}
