package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Runs commands in a root shell on a background thread: each command's lines go to a new `su`
 * process, its output to the command's appendLine and the last line's exit code to its
 * onExitCode. add() returns the command, so the caller can waitForFinish() on it.
 */
public final class CommandExecutor {
    private static final String END_MARK = "--command-end--";
    private static CommandExecutor instance;

    private CommandExecutor() {
    }

    public static synchronized CommandExecutor getInstance() {
        if (instance == null) {
            instance = new CommandExecutor();
        }
        return instance;
    }

    public final LineProcessor add(final LineProcessor command) {
        CommonUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                runAsRoot(command);
            }
        });
        return command;
    }

    private static void runAsRoot(LineProcessor command) {
        Exception failure = null;
        try {
            Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
            Writer input = new OutputStreamWriter(su.getOutputStream());
            for (String line : command.command) {
                input.write(line + "\n");
            }
            input.write("echo " + END_MARK + " $?\nexit\n");
            input.close();
            BufferedReader output = new BufferedReader(new InputStreamReader(su.getInputStream()));
            Integer code = null;
            for (String line = output.readLine(); line != null; line = output.readLine()) {
                if (line.startsWith(END_MARK)) {
                    code = Integer.valueOf(line.substring(END_MARK.length()).trim());
                } else {
                    command.appendLine(line);
                }
            }
            output.close();
            su.waitFor();
            // Without the end mark the shell quit before the commands ran, e.g. root was refused.
            if (code == null) {
                failure = new CommandException("su ended before the command ran");
            } else {
                command.onExitCode(code);
            }
        } catch (Exception e) {
            failure = e;
        }
        command.finish(failure);
    }
}
