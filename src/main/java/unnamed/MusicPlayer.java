/*
 * Plays a list of audio file paths one after another through a single, lazily created MediaPlayer.
 * play prepares the current entry asynchronously, and PreparedListener starts it only when playing
 * is true. CompletionListener and ErrorListener post message 0 to PlaybackHandler, which moves
 * currentIndex forward with wrap-around and calls play again, so playback loops over the list.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class MusicPlayer {

    /**
     * Content Context
     */
    private Context context;

    /**
     * Audio Manager
     */
    private AudioManager audioManager;

    public MediaPlayer player;

    /**
     * Filled by callers; play reads only from playlist.
     */
    public ArrayList<String> fileList;

    public ArrayList<String> playlist;

    /**
     * Index into playlist; play does nothing when it is outside 0 to size-1.
     */
    public int currentIndex = 0;

    /**
     * Only PreparedListener reads it: a prepared track starts only when this is true, and pause
     * clears it.
     */
    public boolean playing = false;

    public MusicFetchTask fetchTask;

    private String url = "http://bgm.example/api/market/bgms";

    private final int delayMs = 1000;

    private final String folderName = "tvhome";

    Handler handler;

    private final int startIndex = 0;


    public MusicPlayer(Context context) {
        // PlaybackHandler is built on the constructing thread's looper, so the player must be
        // created on a thread that has one.
        handler = new PlaybackHandler(this);
        this.context = context;

        // Audio Manager
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Sets music volume to 30% of its maximum, cut down to an integer: a maximum of 15 gives
        // (int) 4.5 = 4.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) ((float) audioManager.getStreamMaxVolume(
                        AudioManager.STREAM_MUSIC) * .3f)
                , 0);

        playlist = new ArrayList<>();
        fileList = new ArrayList<>();
    }


    public final void play() {
        // An empty playlist or an out-of-range index makes play return at once.
        if (playlist == null || playlist.size() <= 0
                || currentIndex < 0 || currentIndex >= playlist.size()) {
            return;
        }

        String file = playlist.get(currentIndex);

        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        if (player != null) {
            // A player that is already playing is left alone, so calling play again does not
            // restart the track.
            if (!player.isPlaying()) {
                try {
                    // When the music directory is readable and writable, the path must point to an
                    // existing file. When it is not, any non-empty path is accepted. Otherwise the
                    // data source is not changed.
                    if ((getMusicDirectory() != null && new File(file).exists())
                            || (getMusicDirectory() == null && !TextUtils.isEmpty(file))) {
                        player.reset();
                        player.setDataSource(file);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (player != null) {
                    // Listeners are set again on every play.
                    player.setOnCompletionListener(new CompletionListener(this));
                    player.setOnErrorListener(new ErrorListener(this));
                }

                try {
                    if (player != null) {
                        // Preparing is asynchronous; PreparedListener is called once it finishes.
                        player.prepareAsync();
                    }
                } catch (Exception e) {
                    if (player != null) {
                        // If prepareAsync throws, the player is released and nulled so the next
                        // play creates a new one.
                        player.release();
                        player = null;
                    }
                }

                if (player != null) {
                    player.setOnPreparedListener(new PreparedListener(this));
                }
            }
        }
    }


    /**
     * Pause play
     */
    public final void pause() {
        // Clearing the flag first also stops a track still preparing from starting when it becomes
        // ready.
        playing = false;

        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    /**
     * @return the music folder on external storage, or null when it is not readable and writable
     */
    public static String getMusicDirectory() {
        File dir = Environment.getExternalStorageDirectory();
        String target = null;

        if (dir.canRead() && dir.canWrite()) {
            // Returns null when storage cannot be both read and written; play uses that null to
            // skip the file-existence check.
            target = dir.getAbsolutePath() + "/smarttvmanager/musics";
        }

        return target;
    }
}
