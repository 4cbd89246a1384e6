/*
 * Undoes ViewShowTask by removing the view from the shared frame, then the frame from the window;
 * errors such as an already removed frame are ignored.
 */
package unnamed;

final class ViewHideTask implements Runnable {
    final ViewShowTask task;

    ViewHideTask(ViewShowTask viewShowTask) {
        this.task = viewShowTask;
    }

    public final void run() {
        try {
            this.task.host.frame.removeView(this.task.view);
            this.task.host.windowManager.removeView(this.task.host.frame);
        } catch (Exception e) {
        }
    }
}
