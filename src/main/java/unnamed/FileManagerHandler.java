/*
 * Main-thread handler for the file manager screen that maps message codes to UI work. Code 1
 * starts a background delete of the selection, 2 removes the deleted item while the confirm dialog
 * shows, 3 swaps the confirm dialog for a failure dialog, and 100 re-enables the back button. Any
 * exception in a case is logged and swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralteza.manager.R;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public final class FileManagerHandler extends Handler
{
	final FileManagerListAct activity;

	public FileManagerHandler(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final void handleMessage(Message msg)
	{
		try
		{	
			switch (msg.what)
			{
				// Posted with a 200 ms delay by the delete click listener; the delete runs off the
				// main thread.
				case 1:
					CommonUtils.runInBackground(new SelectedFileDeleter(activity, (byte)0));
					break;
				case 2:
					// Removal happens only while the confirm dialog shows, and it takes the
					// grid's current selection as the deleted item.
					if (FileManagerListAct.getConfirmDialog(activity).isShowing())
					{
						FileManagerListAct.getFileItems(activity).remove((FileManagerListAct.getGridView(activity).getSelectedItemPosition()));
						FileManagerListAct.getAdapter(activity).notifyDataSetChanged();

						if (FileManagerListAct.getCategory(activity) != FileType.All)
						{
							// The count text is the remaining item count followed by the type
							// label; the All category skips this update.
							FileManagerListAct.getCountView(activity).setText(FileManagerListAct.getFileItems(activity).size() + FileManagerListAct.getTypeLabel(activity));
						}
						FileManagerListAct.getConfirmDialog(activity).cancel();
					}
					break;	
				case 3:					
					if (FileManagerListAct.getConfirmDialog(activity).isShowing())
					{
						FileManagerListAct.getConfirmDialog(activity).cancel();
					}
					// A new failure dialog is built on each message 3 and stored on the activity
					// before it is shown.
					FileManagerListAct.setDeleteFailedDialog(activity, new DeleteFailedDialog(activity));
					FileManagerListAct.getDeleteFailedDialog(activity).getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
					FileManagerListAct.getDeleteFailedDialog(activity).show();	
					
					break;
				case 100:
					// Ends the disabled period that the grid focus listener starts when focus
					// leaves.
					if (FileManagerListAct.getBackButton(activity) != null)
					{
						FileManagerListAct.getBackButton(activity).setEnabled(true);	
					}
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
