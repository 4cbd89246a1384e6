/*
 * LineProcessor that appends each line passed to appendLine to the shared builder, ending each
 * line with a newline. The exit code is ignored.
 */
package unnamed;

final class OutputCollector extends LineProcessor {
  final AdbInstaller owner;
  final StringBuilder builder;

  OutputCollector(AdbInstaller owner, String command[], StringBuilder builder) {
    super(command);
    this.owner = owner;
    this.builder = builder;
  }
  
  @Override
  public final void appendLine(String line) {
    this.builder.append(line + "\n");
  }
  
  @Override
  public final void onExitCode(int code) {
  }
}
