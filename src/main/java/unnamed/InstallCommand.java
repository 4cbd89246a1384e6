package unnamed;

/**
 * The root shell's `pm install` command.
 */
public final class InstallCommand extends ShellCommand {
    public InstallCommand(ShellPackageManager owner, String[] commands, StringBuilder log, CommandResult result) {
        super(owner, commands, log, result);
    }
}
