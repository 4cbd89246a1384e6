/*
 * Holds one mutable checked flag, which is false until set.
 */
package unnamed;

public final class CheckState {
	public boolean checked = false;
}
