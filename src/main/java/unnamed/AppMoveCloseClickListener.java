/*
 * Holds the move activity given at construction and ends it on any click.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.appmove.ManagerAppMoveAct;

/**
 * Finishes the move activity whichever view was clicked.
 */
public final class AppMoveCloseClickListener implements 
    View.OnClickListener 
{
    /**
     * Held for the listener's lifetime; finish is called on it directly.
     */
    final ManagerAppMoveAct activity;

    public AppMoveCloseClickListener (final ManagerAppMoveAct activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick (final View v) 
    {
        activity.finish();
    }
}
