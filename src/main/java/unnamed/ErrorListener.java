/*
 * Handles MediaPlayer errors by scheduling a move to the next track after twenty seconds.
 */
package unnamed;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayer owner;

    ErrorListener(MusicPlayer owner) {
        this.owner = owner;
    }


    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        owner.handler.sendEmptyMessageDelayed(0, 20000L);
        // Returning false leaves the error unhandled, so the player may also report completion.
        return false;
    }
}
