package unnamed;

/**
 * What a root shell command gave: its status (CommandResult's constants) and its output, null when
 * it did not run.
 */
public final class ShellResult {
    public final int status;
    public final String output;

    ShellResult(int status, String output) {
        this.status = status;
        this.output = output;
    }
}
