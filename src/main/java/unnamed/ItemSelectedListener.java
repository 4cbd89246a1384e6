/*
 * Sets the grid's up-focus target from the selected item, so pressing up from that item leads to
 * either move_up_right or move_up_left.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralteza.manager.R;
import com.ralteza.manager.appmove.ManagerAppMoveAct;

public final class ItemSelectedListener implements 
    AdapterView.OnItemSelectedListener 
{
    final ManagerAppMoveAct activity;

    public ItemSelectedListener (final ManagerAppMoveAct activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected (final AdapterView<?> parent, 
                                      final View view, 
                                      final int position, 
                                      final long id) 
    {

        // Positions 2, 3 and 4 go to move_up_right; any other position, such as 1 or 5, goes to
        // move_up_left.
        if ((position == 2) || (position == 3) || (position == 4))
        {
            parent.setNextFocusUpId (R.id.move_up_right);
        }
        else
        {
            parent.setNextFocusUpId (R.id.move_up_left);
        }
    }

    @Override
    public final void onNothingSelected (final AdapterView<?> parent) 
    {
    }

}
