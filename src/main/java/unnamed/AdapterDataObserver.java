/*
 * Keeps the activity's storage figures in step with its adapter: any data change or invalidation
 * reported to this observer calls ManagerAppMoveAct.refreshStats on the held activity, so both
 * events are handled the same way.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class AdapterDataObserver extends DataSetObserver 
{
    final ManagerAppMoveAct activity;

    public AdapterDataObserver (final ManagerAppMoveAct activity) 
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged () 
    {
        ManagerAppMoveAct.refreshStats (this.activity);
    }

    @Override
    public final void onInvalidated () 
    {
        ManagerAppMoveAct.refreshStats (this.activity);
    }
}
