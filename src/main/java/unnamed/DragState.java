/*
 * Mutable holder of the rectangles, drawables and timing for a highlight; reset snaps the drawn
 * rectangle back to the base rectangle and flags a redraw.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DragState
{
	public Rect bounds;
    public int	index;
    public Rect drawnRect;
    public Rect clipRect;
    public Drawable focusDrawable;
    public Drawable pressedDrawable;
    public Drawable normalDrawable;
    public Rect baseRect;
    public boolean needsRedraw;
    public long lastTime;
	
    public DragState() 
    {
		super();
		bounds = new Rect();
        drawnRect = new Rect();
        clipRect = new Rect();
        baseRect = new Rect();
        // Starts true, so a new state is marked for redrawing before any reset.
        needsRedraw = true;
	}
    
    public final void reset() {
        // Copies field by field, so drawnRect keeps its own Rect instead of sharing baseRect.
        drawnRect.left = baseRect.left;
        drawnRect.top = baseRect.top;
        drawnRect.right = baseRect.right;
        drawnRect.bottom = baseRect.bottom;
        needsRedraw = true;
    }
}
