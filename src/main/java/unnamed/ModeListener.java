package unnamed;

/**
 * Told the index of the tab the disk installer's sort view selects.
 */
public interface ModeListener {
    void onModeChanged(int mode);
}
