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
		// Removed first so that the restore runs on one pre-draw only.
		FileManagerListAct.getGridView(activity).getViewTreeObserver().removeOnPreDrawListener(this);

	    IntPair intPair = (IntPair)FileManagerListAct.getPathStack(activity).pop();
	    FileManagerListAct.getGridView(activity).requestFocus();

	    if (intPair != null)
	    {
	    	// height holds the saved scroll offset and width the saved selected index.
	    	FileManagerListAct.getGridView(activity).scrollTo(FileManagerListAct.getGridView(activity).getScrollX(), intPair.height);
	        FileManagerListAct.getGridView(activity).setSelection(intPair.width);
	    } 
	    else
	    {
	        FileManagerListAct.getGridView(activity).setSelection(0);
	    }
		// False cancels this draw pass, so the next pass uses the restored scroll and selection.
		return false;
	}
}
