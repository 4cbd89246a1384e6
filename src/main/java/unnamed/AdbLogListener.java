/*
 * Receives the output of a LineProcessor run and only writes it to the debug log under the
 * "ADBHelper" tag: each line as it arrives, then the exit code.
 */
package unnamed;

import android.util.Log;

final class AdbLogListener extends LineProcessor 
{
    final AdbInstaller owner;

    AdbLogListener(final AdbInstaller owner, final String... args)
    {
        super (args);
        this.owner = owner;
    }

    @Override
    public final void appendLine (final String log) 
    {
        Log.d("ADBHelper", "onUpdate3 " + log);
    }

    @Override
    public final void onExitCode (final int code)
    {
        Log.d("ADBHelper", "onFinished " + code);
    }
}
