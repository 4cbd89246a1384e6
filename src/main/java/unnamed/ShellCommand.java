package unnamed;

/**
 * A root shell command for ShellPackageManager: its output lines go to log, and at the end the log
 * becomes the result's output; a non-zero exit code marks the command failed.
 */
public class ShellCommand extends LineProcessor {
    final ShellPackageManager owner;
    final StringBuilder log;
    final CommandResult result;

    public ShellCommand(ShellPackageManager owner, String[] commands, StringBuilder log, CommandResult result) {
        super(commands);
        this.owner = owner;
        this.log = log;
        this.result = result;
    }

    @Override
    public final void appendLine(String line) {
        this.log.append(line).append('\n');
    }

    @Override
    public final void onExitCode(int code) {
        this.result.setOutput(this.log.toString());
        if (code != 0) {
            this.result.setCommandFailed();
        }
    }
}
