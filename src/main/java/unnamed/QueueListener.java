package unnamed;

/**
 * Listener handed to UninstallQueue; declares no methods.
 */
public interface QueueListener {
}
