/*
 * Turns the image viewer's panel clicks into slideshow commands: bt_remove_all stops the
 * slideshow, bt_remove starts it, and either one then hides the control panel.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.widget.filemanager.imagescan.ImageWatcherAct;
import com.ralteza.manager.R;

/**
 * Custom Click listener for ImageViewer
 */
public final class ImageWatcherClickListener implements View.OnClickListener {

    final ImageWatcherAct activity;

    public ImageWatcherClickListener(ImageWatcherAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Other view ids fall through without any action.
            switch (v.getId()) {
                case R.id.bt_remove_all:
                    ImageWatcherAct.stopSlideshow(this.activity);
                    ImageWatcherAct.getControlPanel(this.activity).hide();
                    break;
                case R.id.bt_remove:
                    ImageWatcherAct.playSlideshow(this.activity);
                    ImageWatcherAct.getControlPanel(this.activity).hide();
                    break;
            }
        } catch (Exception e) {
            // Any exception from the activity calls is ignored, so a failed command leaves the
            // viewer as it was.
            ;
        }
    }
}
