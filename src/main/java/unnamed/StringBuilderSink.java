/*
 * LineProcessor for AdbInstaller that appends each line to the given builder with no separator
 * between lines and ignores the exit code.
 */
package unnamed;

//把收到的文本拼接到 StringBuilder 中
final class StringBuilderSink extends LineProcessor {
	 final AdbInstaller owner;
	 final StringBuilder builder;

	  StringBuilderSink(AdbInstaller installer, String[] args, StringBuilder builder) {
	    super(args);
	    this.owner = installer;
	    this.builder = builder;
	  }

	  @Override
	  public final void appendLine(String text) {
	    this.builder.append(text);
	  }

	  @Override
	  public final void onExitCode(int exitCode) {}
}
