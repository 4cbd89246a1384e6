/*
 * Turns a sort or tab change into message 124 for the activity's handler, with the new index in
 * arg1; an unchanged index is ignored. Any pending 124 is removed first and the new one is delayed
 * 300 ms, so quick successive changes refilter only once, using the last index.
 */
package unnamed;

import android.os.Message;

import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class MoveStateListener implements 
    MoveCallback 
{
    final ManagerAppMoveAct activity;

    public MoveStateListener (final ManagerAppMoveAct activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSortChanged (final int action)
    {
        try
        {
            if (action != ManagerAppMoveAct.getSortIndex (activity))
            {
                ManagerAppMoveAct.setSortIndex (activity, action);
                if (activity.handler != null)
                {
                    activity.handler.removeMessages (124);
                    final Message message = new Message();
                    message.what = 124;
                    message.arg1 = action;
                    activity.handler.sendMessageDelayed (
                        message, 300L);
                }
            }
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
