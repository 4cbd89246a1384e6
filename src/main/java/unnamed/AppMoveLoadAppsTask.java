/*
 * Loads the app list off the main thread, then updates the app-move screen. The background step
 * refills the activity's shared list in place from the shared app manager, passing the activity's
 * refresh callback. The main-thread step chooses between the empty message and the plain list,
 * redraws the adapter and can move focus to the grid. The loaded list reaches the screen through
 * that shared list, not through the task's result.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.appmove.ManagerAppMoveAct;

import java.util.List;

public final class AppMoveLoadAppsTask extends
    AsyncTask<Void, Void, List<AppInfo>> 
{
    final ManagerAppMoveAct activity;
    public boolean focusOnLoad = false;

    public AppMoveLoadAppsTask (final ManagerAppMoveAct activity)
    {
        this.activity = activity;
        // The constructor turns focusOnLoad on, so the grid takes focus once items load unless a
        // caller clears the flag before execute.
        this.focusOnLoad = true;
    }

    @Override
    protected final List<AppInfo> doInBackground (final Void... params) 
    {
        return loadApps();
    }

    @Override
    protected final void onPostExecute (final List<AppInfo> list) 
    {
        try 
        {
            // The empty message is shown only when the adapter exists and the shared list has no
            // items; otherwise the loading view and the status text are both hidden.
            if ((ManagerAppMoveAct.getAdapter (activity) != null) && 
                (ManagerAppMoveAct.getAppList (activity).size() == 0)) 
            {
                ManagerAppMoveAct.getLoadingView (activity).
                    setVisibility (View.GONE);
                ManagerAppMoveAct.getStatusText (activity).
                    setVisibility (View.VISIBLE);
                ManagerAppMoveAct.getStatusText (activity).
                    setText (activity.getString (R.string.app_move_empty));
            }
            else 
            {
                ManagerAppMoveAct.getLoadingView (activity).
                    setVisibility (View.GONE);
                ManagerAppMoveAct.getStatusText (activity).
                    setVisibility (View.GONE);
            }
            if (ManagerAppMoveAct.getAdapter (activity) != null) 
            {
                ManagerAppMoveAct.getAdapter (activity).refresh();
                ManagerAppMoveAct.getAdapter (activity).notifyDataSetChanged();
            }
            if ((this.focusOnLoad) && (ManagerAppMoveAct.getAdapter 
                    (activity) != null) && 
                    (ManagerAppMoveAct.getAdapter 
                        (activity).getCount() > 0)) 
            {
                ManagerAppMoveAct.getGridView (activity).requestFocus();
            }
        }
        catch (final Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    private List<AppInfo> loadApps()
    {
        try 
        {
            final List<AppInfo> models = 
                ManagerAppMoveAct.getSharedAppManager().
                    loadAppList 
                        (ManagerAppMoveAct.getRefreshCallback (activity));

            // clear and addAll run on the background thread against the same list the adapter
            // reads, replacing its contents wholesale; if loadAppList throws, the old contents
            // stay.
            if (ManagerAppMoveAct.getAppList (activity) != null)
            {
                ManagerAppMoveAct.getAppList (activity).clear();
                ManagerAppMoveAct.getAppList (activity).addAll (models);
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        // The null result reaches onPostExecute, which ignores its parameter.
        return null;
    }
}
