package unnamed;

/**
 * The root shell's `pm uninstall` command.
 */
public final class UninstallCommand extends ShellCommand {
    public UninstallCommand(ShellPackageManager owner, String[] commands, StringBuilder log, CommandResult result) {
        super(owner, commands, log, result);
    }
}
