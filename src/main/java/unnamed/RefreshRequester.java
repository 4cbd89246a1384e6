/*
 * Forwards each onRefresh callback to the activity's handler as message 120, so MainHandler
 * redraws the adapter on the handler's thread; without a handler the call is dropped.
 */
package unnamed;

import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class RefreshRequester implements 
    AppSizesCallback 
{
    final ManagerAppMoveAct activity;

    public RefreshRequester (final ManagerAppMoveAct activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh ()
    {
        try
        {
            if (activity.handler != null)
            {
                activity.handler.sendEmptyMessage (120);
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
