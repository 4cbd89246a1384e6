package unnamed;

/**
 * Listener a ParentView holds for the selected item; nothing calls it.
 */
public interface OnItemSelectedListener {
}
