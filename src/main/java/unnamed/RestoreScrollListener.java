/*
 * One-shot pre-draw hook that restores the grid's scroll and selection from the top of the path
 * stack after a directory change.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public final class RestoreScrollListener implements ViewTreeObserver.OnPreDrawListener
{
	final FileManagerListAct activity;

	public RestoreScrollListener(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() 
	{
		// Removed first, so it runs only for the next draw.
		FileManagerListAct.getGridView(activity).getViewTreeObserver().removeOnPreDrawListener(this);

	    // pop needs an entry on the stack; a null entry sends the selection to the first item.
	    GridPosition position = FileManagerListAct.getPathStack(activity).pop();
	    FileManagerListAct.getGridView(activity).requestFocus();

	    if (position != null)
	    {
	    	FileManagerListAct.getGridView(activity).scrollTo(FileManagerListAct.getGridView(activity).getScrollX(), position.scrollY);
	        FileManagerListAct.getGridView(activity).setSelection(position.selection);
	    } 
	    else
	    {
	        FileManagerListAct.getGridView(activity).setSelection(0);
	    }
		// Returning false cancels this frame, so the grid draws again at the restored position.
		return false;
	}
}
