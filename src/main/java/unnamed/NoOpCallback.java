/*
 * Passes 3000 and the given arguments to LineProcessor, then discards every output line and the
 * exit code.
 */
package unnamed;

final class NoOpCallback extends LineProcessor {
	final AdbInstaller owner;

	NoOpCallback(AdbInstaller installer,
			String... args) {
		super(3000, args);
		this.owner = installer;
	}

	@Override
	public final void appendLine(String line) {
	}

	@Override
	public final void onExitCode(int value) {
	}
}
