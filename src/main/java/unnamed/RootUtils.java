package unnamed;

import android.os.Build;

/**
 * How pm is run in the root shell.
 */
public final class RootUtils {
    private static Boolean libraryPathNeeded;

    /**
     * Works out once, before the first pm command, whether pm needs LD_LIBRARY_PATH: before
     * Android 5 pm finds its libraries through it, and some su shells clear it.
     */
    public static synchronized void prepare() {
        if (libraryPathNeeded == null) {
            libraryPathNeeded = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        }
    }

    public static synchronized boolean needsLibraryPath() {
        return libraryPathNeeded != null && libraryPathNeeded;
    }
}
