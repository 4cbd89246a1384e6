/*
 * Gives the OK button focus on the next layout pass after the result panel is shown, then removes
 * itself so that later layouts do not pull focus back.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class ErrorFocusListener implements 
    ViewTreeObserver.OnGlobalLayoutListener 
{
    final MoveAppDialog dialog;

    ErrorFocusListener (final MoveAppDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout()
    {
        dialog.buttonOk.requestFocus();
        dialog.buttonOk.
            getViewTreeObserver().
                removeGlobalOnLayoutListener (this);
    }
}
