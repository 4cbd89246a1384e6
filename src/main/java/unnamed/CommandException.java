package unnamed;

/**
 * A root shell command that did not run to its end.
 */
public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
