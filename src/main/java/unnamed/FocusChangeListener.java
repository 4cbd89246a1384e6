package unnamed;

/**
 * Listener a ChildView holds for its focus changes; nothing calls it yet.
 */
public interface FocusChangeListener {
}
