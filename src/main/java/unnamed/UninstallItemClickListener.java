/*
 * Handles a tap on a grid item. The app at that position in apps becomes the selected app, and the
 * listener then either toggles its selection or opens the dialog. When the activity is ready, the
 * toggle is copied to the matching filtered entry by package name. The uninstall button and the
 * adapter's selection mode then follow whether any app is still selected. Otherwise the dialog
 * opens showing its list layout.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

public final class UninstallItemClickListener implements AdapterView.OnItemClickListener {
  final ManagerAppUninstallAct activity;

  public UninstallItemClickListener(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // position indexes the apps list. A position outside it throws, and the outer catch handles
      // it.
      ManagerAppUninstallAct.setSelectedApp(this.activity, ManagerAppUninstallAct.getApps(this.activity).get(position));
      if (ManagerAppUninstallAct.isReady(this.activity) && ManagerAppUninstallAct.getSelectedApp(this.activity) != null) {
        String pack = ManagerAppUninstallAct.getSelectedApp(this.activity).packageName;
        ManagerAppUninstallAct.getSelectedApp(this.activity).selected = !ManagerAppUninstallAct.getSelectedApp(this.activity).selected;
        // Only the first filtered entry with the same package name is updated.
        for (int i = 0; i < ManagerAppUninstallAct.getFilteredApps(this.activity).size(); i++)
          if (ManagerAppUninstallAct.getFilteredApps(this.activity).get(i).packageName.equals(pack)) {
            ManagerAppUninstallAct.getFilteredApps(this.activity).get(i).selected = ManagerAppUninstallAct.getSelectedApp(this.activity).selected;
            break;
          }
        // Example: untoggling the last selected app gives a count of 0, so the button hides and
        // selection mode turns off.
        if (ManagerAppUninstallAct.updateSelectionCount(this.activity) > 0) {
          ManagerAppUninstallAct.getUninstallButton(this.activity).setVisibility(View.VISIBLE);
          ManagerAppUninstallAct.getAdapter(this.activity).selectionMode = true;
        } else {
          ManagerAppUninstallAct.getUninstallButton(this.activity).setVisibility(View.GONE);
          ManagerAppUninstallAct.getAdapter(this.activity).selectionMode = false;
        }
        ManagerAppUninstallAct.getAdapter(this.activity).notifyDataSetChanged();
      } else if (ManagerAppUninstallAct.getSelectedApp(this.activity) != null) {
        // The list layout is shown and the bottom and empty layouts are hidden before the dialog
        // appears.
        ManagerAppUninstallAct.getMenuPopup(this.activity).listLayout.setVisibility(View.VISIBLE);
        ManagerAppUninstallAct.getMenuPopup(this.activity).bottomLayout.setVisibility(View.GONE);
        ManagerAppUninstallAct.getMenuPopup(this.activity).emptyLayout.setVisibility(View.GONE);
        UninstallDialogHolder menuPopup = ManagerAppUninstallAct.getMenuPopup(this.activity);
        try {
          menuPopup.dialog.show();
          // The header takes focus only if it is visible.
          if (menuPopup.headerLayout.getVisibility() == View.VISIBLE)
            menuPopup.headerLayout.requestFocus();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
