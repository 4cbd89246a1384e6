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
            // Only ACTION_DOWN counts, so one press closes once. DPAD up (19) and menu (82)
            // dismiss and are consumed; other keys fall through to default handling.
            if (keyEvent.getAction() == 0) {
                if (keyCode == 19) {
                    this.dialog.dismiss();
                    return true;
                } else if (keyCode == 82) {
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
