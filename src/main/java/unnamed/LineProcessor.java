package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A command whose output is handed over a line at a time (appendLine) and whose exit code comes
 * last (onExitCode). execute() runs the arguments as a program; CommandExecutor instead runs them
 * as lines of a root shell, and waitForFinish() waits for that. A timeout of 0 means none.
 */
public abstract class LineProcessor {
    final String[] command;
    final int timeout;
    private boolean finished;
    private Exception failure;

    public LineProcessor(String... command) {
        this(0, command);
    }

    public LineProcessor(int timeout, String... command) {
        this.timeout = timeout;
        this.command = command;
    }

    public abstract void appendLine(String line);

    public abstract void onExitCode(int code);

    /**
     * Runs the program and returns its exit code, -1 when it could not be run or was still running
     * at the timeout (it is then stopped).
     */
    public final int execute() {
        int code = -1;
        try {
            Process process = new ProcessBuilder(this.command).redirectErrorStream(true).start();
            if (this.timeout > 0 && !process.waitFor(this.timeout, TimeUnit.MILLISECONDS)) {
                process.destroy();
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    appendLine(line);
                }
                reader.close();
                code = process.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onExitCode(code);
        return code;
    }

    /**
     * Blocks until CommandExecutor has run this command and rethrows what stopped it.
     */
    public final synchronized void waitForFinish() throws InterruptedException, IOException, TimeoutException, CommandException {
        long end = System.currentTimeMillis() + this.timeout;
        while (!this.finished) {
            if (this.timeout > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException("command timed out after " + this.timeout + " ms");
                }
                wait(left);
            } else {
                wait();
            }
        }
        if (this.failure instanceof InterruptedException) {
            throw (InterruptedException) this.failure;
        } else if (this.failure instanceof IOException) {
            throw (IOException) this.failure;
        } else if (this.failure instanceof CommandException) {
            throw (CommandException) this.failure;
        } else if (this.failure != null) {
            throw new CommandException(this.failure.toString());
        }
    }

    final synchronized void finish(Exception failure) {
        this.failure = failure;
        this.finished = true;
        notifyAll();
    }
}
