/*
 * TimedPopupDialog posts this with its auto-dismiss delay. It closes the popup only if it is still
 * showing, so an earlier dismissal is harmless.
 */
package unnamed;

final class DismissRunnable implements Runnable {
    final TimedPopupDialog dialog;

    DismissRunnable(TimedPopupDialog timedPopupDialog) {
        this.dialog = timedPopupDialog;
    }

    @Override
    public final void run() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
