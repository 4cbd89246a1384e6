package unnamed;

/**
 * A plain width and height pair; both start at zero.
 */
public final class IntPair {
	public int width = 0;
	public int height = 0;
}
