package unnamed;

/**
 * Runs `id` in the root shell; a line showing uid 0 sets ShellPackageManager.rootChecked.
 */
final class IdCommand extends LineProcessor {
    final ShellPackageManager owner;

    IdCommand(ShellPackageManager owner, String... commands) {
        super(commands);
        this.owner = owner;
    }

    @Override
    public final void appendLine(String line) {
        if (line.contains("uid=0")) {
            ShellPackageManager.rootChecked = true;
        }
    }

    @Override
    public final void onExitCode(int code) {
    }
}
