package unnamed;

/**
 * A grid's selected position and scroll offset; both start at zero.
 */
public final class GridPosition {
	public int selection = 0;
	public int scrollY = 0;
}
