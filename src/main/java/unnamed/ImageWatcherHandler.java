/*
 * Runs the image viewer's slideshow on the main looper, plus a failure message that stops it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralteza.manager.widget.filemanager.imagescan.ImageWatcherAct;
import com.ralteza.manager.R;

/**
 * Custom Handler for ImageViewer
 */
public final class ImageWatcherHandler extends Handler {

    /**
     * Parent Activity
     */
    final ImageWatcherAct activity;

    public ImageWatcherHandler(ImageWatcherAct activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 stops the slideshow, then shows the failure toast.
            case 1:
                ImageWatcherAct.stopSlideshow(this.activity);
                ToastHelper.showToastResource(ImageWatcherAct.getAppContext(this.activity), R.string.toast_main_fb_share_failure);
                break;
            case 2:
                // Advances only for a list with more than one image while auto-play is on; with
                // zero or one image, or auto-play off, nothing changes.
                if (ImageWatcherAct.getImageList(this.activity) != null && ImageWatcherAct.getImageList(this.activity).size() != 1) {
                    if (ImageWatcherAct.isAutoPlaying(this.activity)) {
                        if (ImageWatcherAct.getImageList(this.activity) != null && ImageWatcherAct.getImageList(this.activity).size() > 0) {
                            // Posted to the image view, so the switch to the next image runs on
                            // that view's UI thread.
                            ImageWatcherAct.getImageView(this.activity).post(new ImageWatcherRunnable(this));
                        }
                    }
                }

                // Message 2 always re-posts itself every 6.5 seconds, so the tick keeps running
                // even while no image is advanced; it stops only when message 2 is removed from
                // the queue.
                sendEmptyMessageDelayed(2, 6500L);
                break;
        }
    }
}
