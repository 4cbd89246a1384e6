/*
 * AsyncTask tied to a MusicPlayer; its background step returns null and its completion step takes
 * no action.
 */
package unnamed;

import android.os.AsyncTask;

public final class MusicFetchTask extends AsyncTask {
    final MusicPlayer owner;

    /**
     * Private, so only code inside this class can create it.
     */
    private MusicFetchTask(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
    }
}
