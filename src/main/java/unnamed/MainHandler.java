/*
 * Runs on the activity's main thread the work that other parts of the screen post as message
 * codes. Code 124 switches the grid to tab 0 or 1, code 110 records a finished move, code 120
 * redraws the adapter and code 122 refreshes the storage figures. The senders are
 * MoveStateListener (124), DialogHandler (110), RefreshRequester (120) and AppInstallReceiver
 * (122). Any exception is printed and dropped, so a failing step leaves the remaining steps of
 * that message undone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class MainHandler extends Handler 
{
    final ManagerAppMoveAct activity;

    public MainHandler (final ManagerAppMoveAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage (final Message msg) 
    {
        AppMoveAdapter adapter = null;
        try
        {
            switch (msg.what) 
            {
                case 124:
                {
                    // arg1 is the sort index from MoveStateListener; only 0 and 1 are handled, and
                    // any other value does nothing.
                    switch (msg.arg1)
                    {
                        case 0:
                        {
                            ManagerAppMoveAct.getGridView (activity).
                                setVisibility (View.VISIBLE);
                            ManagerAppMoveAct.getLoadingView (activity).
                                setVisibility (View.GONE);
                            ManagerAppMoveAct.getStatusText (activity).
                                setVisibility (View.GONE);
                            // filterByTab returns how many items the tab shows, so the content
                            // layout is made visible only for a non-empty tab.
                            int count = ManagerAppMoveAct.getAdapter 
                                (activity).filterByTab (0);
                            if (count == 0)
                            {
                                ManagerAppMoveAct.getContentLayout (activity).
                                    setVisibility (View.GONE);
                            }
                            else
                            {
                                ManagerAppMoveAct.getContentLayout (activity).
                                    setVisibility (View.VISIBLE);
                            }
                            break;
                        }
                        case 1:
                        {
                            ManagerAppMoveAct.getGridView (activity).
                                setVisibility (View.VISIBLE);
                            ManagerAppMoveAct.getLoadingView (activity).
                                setVisibility (View.GONE);
                            ManagerAppMoveAct.getStatusText (activity).
                                setVisibility (View.GONE);
                            int count = ManagerAppMoveAct.getAdapter 
                                (activity).filterByTab (1);
                            if (count == 0)
                            {
                                ManagerAppMoveAct.getContentLayout (activity).
                                    setVisibility (View.GONE);
                            }
                            else
                            {
                                ManagerAppMoveAct.getContentLayout (activity).
                                    setVisibility (View.VISIBLE);
                            }
                            break;
                        }
                    }
                    break;
                }
                case 110:
                {
                    // obj is the package name and arg1 is the target location, as DialogHandler
                    // sends them after a successful move.
                    final String packageName = (String)msg.obj;
                    final int location = msg.arg1;

                    adapter = ManagerAppMoveAct.getAdapter (activity);

                    if (adapter != null)
                    {
                        // Only the first exact package-name match is updated; an unknown name
                        // changes nothing, but the list is still refiltered and redrawn.
                        for (final AppInfo appInfo : 
                                 adapter.allItems)
                        {
                            if (appInfo.packageName.equals 
                                    (packageName))
                            {
                                appInfo.location = location;
                                break;
                            }
                        }

                        // Refiltering by the tab already shown rebuilds the visible items from
                        // allItems with the new location, before the redraw and the stats refresh.
                        adapter.filterByTab (adapter.tabType);
                        ManagerAppMoveAct.getAdapter 
                            (activity).notifyDataSetChanged();
                        ManagerAppMoveAct.refreshStats (activity);
                    }
                    break;
                }
                case 120:
                {
                    // Message 120 comes from RefreshRequester; a null adapter means there is
                    // nothing to redraw yet.
                    if (ManagerAppMoveAct.getAdapter (activity) != null)
                    {
                        ManagerAppMoveAct.getAdapter 
                            (activity).notifyDataSetChanged();
                    }
                    break;
                }
                case 122:
                {
                    // Posted by AppInstallReceiver after an install: refresh the storage figures.
                    ManagerAppMoveAct.refreshStats (activity);
                    break;
                }
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
