/*
 * Opens one of four activities from the main menu: onClick maps the clicked view's id to app move,
 * remote install, disk file manager or app uninstall and starts it with the stored context. The
 * parallel arrays list, in one shared order, the view ids and the icon, image and tile background
 * drawables of those four menu entries.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.appmove.ManagerAppMoveAct;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;
import com.ralteza.manager.remote.ManagerRemoteAct;
import com.ralteza.manager.uninstall.ManagerAppUninstallAct;
import com.ralteza.manager.widget.ParentView;

public final class MainMenuClickListener 
implements View.OnClickListener
{
    /**
     * Overwritten on every handled click, it keeps only the last Intent started.
     */
    private Intent intent;
    public Context context;
    public ParentView parent;

    /**
     * Each of these arrays holds four entries, and positions holds four rows of four values. titles
     * starts null.
     */
    public int[] viewIds = new int[] { R.id.appmove_menu_layout, R.id.remoteinstall_menu_layout, R.id.diskmanager_menu_layout,
    R.id.appmanager_menu_layout };
    public String[] titles;
    
    public int[] iconIds = new int[] { R.drawable.menu_icon_appmove, R.drawable.menu_icon_remote, R.drawable.menu_icon_disk,
    R.drawable.menu_icon_appmanager };

    public int[] imageIds = new int[] { R.drawable.menu_image_appmove, R.drawable.menu_image_remote,
    R.drawable.menu_image_disk, R.drawable.menu_image_appmanager };

    public int[] backgroundIds = new int[] {
            R.drawable.menu_tile_bg_appmove,
            R.drawable.menu_tile_bg_remote,
            R.drawable.menu_tile_bg_disk,
            R.drawable.menu_tile_bg_appmanager };

    public int[][] positions = new int[][] { { 116, 196, 85, 101 }, { 141, 176, 96,
        539 }, { 210, 157, 110, 978 }, { 182, 153, 111, 1415 }
    };

    public MainMenuClickListener(ParentView view, Context context)
    {
        this.context = context;
        this.parent = view;
    }

    @Override
    public final void onClick(View v)
    {
        // Ids other than the four listed do nothing.
        switch (v.getId())
        {
        case R.id.appmanager_menu_layout:
            // Each case builds a fresh explicit Intent to its target activity class and starts it
            // at once from the stored context.
            this.intent = new Intent(this.context, ManagerAppUninstallAct.class);
            this.context.startActivity(this.intent);
            break;
        case R.id.diskmanager_menu_layout:
            this.intent = new Intent(this.context, ManagerApkFileManagerAct.class);
            this.context.startActivity(this.intent);
            break;
        case R.id.remoteinstall_menu_layout:
            this.intent = new Intent(this.context, ManagerRemoteAct.class);
            this.context.startActivity(this.intent);
            break;
        case R.id.appmove_menu_layout:
            this.intent = new Intent(this.context, ManagerAppMoveAct.class);
            this.context.startActivity(this.intent);
            break;
        }
    }
}
