/*
 * Advances MusicPlayer through its playlist when a track ends or fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {
    final MusicPlayer owner;

    PlaybackHandler(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.currentIndex += 1;

                // Wraps to the start: with 3 tracks, index 2 becomes 3 and then 0.
                if (owner.currentIndex >= owner.playlist.size()) {
                    owner.currentIndex = 0;
                }

                // play is called with the new index.
                owner.play();
                break;
        }
    }
}
