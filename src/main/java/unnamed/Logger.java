package unnamed;

import android.util.Log;

/**
 * Wraps android.util.Log behind two private switches: debug, info and error need verboseEnabled,
 * and verbose needs both. Both start true and nothing in this class changes them, so every call is
 * logged.
 */
public final class Logger
{
    private static boolean verboseEnabled = true;
    private static boolean debugEnabled = true;

    public static void verbose(String tag, String msg)
    {
        if (verboseEnabled && debugEnabled) 
        Log.v(tag, msg); 
    }
    
    public static void debug(String tag, String msg)
    {
        if (verboseEnabled) 
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg)
    {
        if (verboseEnabled)
        {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg)
    {
        if (verboseEnabled) 
        Log.e(tag, msg);
    }
}
