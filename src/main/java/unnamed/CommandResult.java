/*
 * Records a status code and the output text of one root shell command; build() copies both into a
 * new ShellResult.
 */
package unnamed;

/**
 * Collects the outcome of one root shell command and builds its ShellResult.
 */
public final class CommandResult {
    public static final int OK = 0;
    public static final int INVALID_INPUT = 1;
    public static final int INTERRUPTED = 2;
    public static final int IO_FAILED = 3;
    public static final int TIMED_OUT = 4;
    public static final int COMMAND_FAILED = 5;

    /**
     * Stays OK unless a setter runs; each setter overwrites it, so the last one called decides.
     */
    private int status = OK;
    private String output;

    public final CommandResult setInvalidInput() {
        this.status = INVALID_INPUT;
        return this;
    }

    public final void setInterrupted() {
        this.status = INTERRUPTED;
    }

    public final void setIoFailed() {
        this.status = IO_FAILED;
    }

    public final void setTimedOut() {
        this.status = TIMED_OUT;
    }

    public final void setCommandFailed() {
        this.status = COMMAND_FAILED;
    }

    final void setOutput(String output) {
        this.output = output;
    }

    /**
     * output is null here if setOutput was never called.
     */
    public final ShellResult build() {
        return new ShellResult(this.status, this.output);
    }
}
