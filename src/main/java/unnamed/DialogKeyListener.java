package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class DialogKeyListener implements View.OnKeyListener {
  final UninstallDialogHolder dialog;

  public DialogKeyListener(UninstallDialogHolder dialog) {
    this.dialog = dialog;
  }
  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    // Acts on key-down only. Up, Back and Escape all close the dialog and consume the
    // key.
    if (event.getAction() == KeyEvent.ACTION_DOWN)
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        this.dialog.dialog.dismiss();
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
        this.dialog.dialog.dismiss();
        return true;
      }
    return false;
  }
}
