/*
 * Plain pair of a view and a rectangle, with no logic of its own.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class ViewBounds {
	public Rect bounds;
	public View view;
}
