/*
 * Keeps one shared LaunchTracker, created on first call under the class lock, whose public
 * listener any caller may set; getInstance ignores its context argument.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the one listener told of each app LocalAppManager.launchApp starts.
 */
public final class LaunchTracker {
    private static LaunchTracker instance;
    public OnLaunchListener listener;

    public interface OnLaunchListener {
        void onAppLaunched(String packageName);
    }

    private LaunchTracker() {
    }

    public static synchronized LaunchTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchTracker();
        }
        return instance;
    }
}
