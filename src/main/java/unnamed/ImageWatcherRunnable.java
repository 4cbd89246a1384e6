/*
 * Posted by ImageWatcherHandler; shows the next image in the handler's activity.
 */
package unnamed;

import com.ralteza.manager.widget.filemanager.imagescan.ImageWatcherAct;

final class ImageWatcherRunnable implements Runnable {

    final ImageWatcherHandler handler;

    ImageWatcherRunnable(ImageWatcherHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ImageWatcherAct.showNextImage(this.handler.activity);
    }
}
