package unnamed;

/**
 * Told the index of the tab the app mover's sort view selects.
 */
public interface MoveCallback {
    void onSortChanged(int index);
}
