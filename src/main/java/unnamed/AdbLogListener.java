package unnamed;

import android.util.Log;

/**
 * Line processor whose progress lines and exit code go only to the debug log, under the ADBHelper
 * tag.
 */
final class AdbLogListener extends LineProcessor 
{
    final AdbInstaller logSink;

    AdbLogListener(final AdbInstaller logSink, final String... args)
    {
        super (args);
        this.logSink = logSink;
    }

    @Override
    public final void logUpdate (final String log) 
    {
        Log.d("ADBHelper", "onUpdate3 " + log);
    }

    @Override
    public final void logFinished (final int code)
    {
        Log.d("ADBHelper", "onFinished " + code);
    }
}
