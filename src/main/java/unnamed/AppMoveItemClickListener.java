/*
 * Opens a MoveAppDialog for the clicked grid item, aimed at the opposite storage location. The
 * activity's handler is passed as the dialog's callback, so a successful move comes back to
 * MainHandler as message 110.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class AppMoveItemClickListener implements 
    AdapterView.OnItemClickListener 
{
    final ManagerAppMoveAct activity;

    public AppMoveItemClickListener (final ManagerAppMoveAct activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick (final AdapterView<?> parent, 
                                   final View view, 
                                   final int position, 
                                   final long id)
    {
        // position indexes visibleItems, the filtered list the grid shows, not allItems.
        AppInfo appInfo = 
            ManagerAppMoveAct.getAdapter (activity).visibleItems.get (
                                                                   position);

        int target = 1;
        // Location 2 gives target 1 and every other location gives target 2; for example, an app
        // at location 1 is offered a move to 2.
        if (appInfo.location == 2)
        {
            target = 1;
        }
        else
        {
            target = 2;
        }

        new MoveAppDialog (activity, 
                           activity.handler, 
                           appInfo.packageName, 
                           target).show();
    }
}
