/*
 * Starts a prepared track, but only when the owning MusicPlayer is still in its playing state.
 */
package unnamed;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicPlayer owner;

    PreparedListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // When pause ran before preparation finished, the track stays prepared but silent.
        if (owner.playing) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }
}
