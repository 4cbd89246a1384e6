package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
    final BottomDialog dialog;

    DismissKeyListener(BottomDialog bottomDialog) {
        this.dialog = bottomDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        try {
            // Only ACTION_DOWN counts, so one press closes once. DPAD up and menu
            // dismiss and are consumed; other keys fall through to default handling.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    this.dialog.dismiss();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    this.dialog.dismiss();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
