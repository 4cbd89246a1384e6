/*
 * Runnable that, when nothing inside the layout holds focus, restores the layout's drag state and
 * empties its focus rectangle, then redraws.
 */
package unnamed;

import com.ralteza.manager.widget.SFFrameLayout;

public final class DelayedClearFocusRunnable implements Runnable
{
	final SFFrameLayout layout;

	public DelayedClearFocusRunnable(SFFrameLayout layout)
	{
		super();
		this.layout = layout;
	}

	@Override
	public final void run() 
	{
		// With focus still inside the layout, the highlight is left as it is.
		if (layout.findFocus() == null)
        {
            SFFrameLayout.getDragState(layout).reset();
            SFFrameLayout.getFocusRect(layout).setEmpty();
			layout.invalidate();
        }
	}
}
