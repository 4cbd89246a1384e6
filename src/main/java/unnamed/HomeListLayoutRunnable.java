/*
 * Wraps one requestLayout call on a Home_List in a Runnable, so the layout request can be posted
 * and run later.
 */
package unnamed;

import com.ralteza.manager.uninstall.widget.Home_List;

public final class HomeListLayoutRunnable
implements Runnable
{
    final Home_List list;

    public HomeListLayoutRunnable(Home_List list)
    {
        this.list = list;
    }

    @Override
    public final void run()
    {
        this.list.requestLayout();
    }
}
