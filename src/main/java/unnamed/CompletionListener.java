/*
 * Reacts to the end of a track by asking the owning MusicPlayer's handler to move on to the next
 * one.
 */
package unnamed;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayer owner;

    CompletionListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Message 0 is the one PlaybackHandler treats as "advance to the next track and play".
        owner.handler.sendEmptyMessageDelayed(0, 1000L); // 1 second
    }
}
