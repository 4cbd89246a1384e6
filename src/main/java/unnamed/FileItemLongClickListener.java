/*
 * Opens the file dialog for the grid's selected item when an item is long-pressed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

public final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final FileManagerListAct activity;

	public FileItemLongClickListener(FileManagerListAct activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) 
	{
		try
		{
			// Reads the grid's selected position, not the pressed position argument; a failed
			// lookup such as an out-of-range index is caught and logged.
			int selectedPosition = FileManagerListAct.getGridView(activity).getSelectedItemPosition();
			FileItem fileItem = FileManagerListAct.getFileItems(activity).get(selectedPosition);
			if (fileItem != null)
			{
				activity.showFileDialog(fileItem);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
