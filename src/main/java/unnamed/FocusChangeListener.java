package unnamed;

/**
 * Listener a ChildView holds for its focus changes; nothing calls it.
 */
public interface FocusChangeListener {
}
