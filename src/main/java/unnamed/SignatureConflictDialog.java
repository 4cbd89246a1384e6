/*
 * Builds a confirm-or-cancel dialog for a signature conflict. Callers chain setAppName and the two
 * listener setters before show, because onCreate formats the app name into the message when the
 * dialog is first created. Each click goes to the listener picked by button id, and then the
 * dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralteza.manager.R;

/**
 * Asks whether to uninstall an installed app whose signature differs from the APK being installed.
 * Shown from the service, so it is a system alert window. Either button runs its listener, then
 * closes the dialog.
 */
public final class SignatureConflictDialog extends Dialog implements View.OnClickListener {
    private String appName;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public SignatureConflictDialog(Context context) {
        super(context, R.style.ManagerDialog);
        // Clears the window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // This window type needs the system-alert-window permission, and the attributes must be
        // set back on the window to take effect.
        attributes.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.signature_conflict_dialog);
        ScreenScaler.scaleViewTree(findViewById(R.id.signature_conflict_root), true);
        ((TextView) findViewById(R.id.signature_conflict_message)).setText(getContext().getString(R.string.signature_conflict_message, this.appName));
        findViewById(R.id.signature_conflict_confirm).setOnClickListener(this);
        findViewById(R.id.signature_conflict_cancel).setOnClickListener(this);
        // Confirm starts focused, so pressing select right away takes the uninstall path.
        findViewById(R.id.signature_conflict_confirm).requestFocus();
    }

    public final SignatureConflictDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public final SignatureConflictDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public final SignatureConflictDialog setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    public final void onClick(View view) {
        // Any view other than the confirm button, including cancel, gets the cancel listener.
        View.OnClickListener listener = view.getId() == R.id.signature_conflict_confirm ? this.confirmListener : this.cancelListener;
        // A listener left unset is skipped, but the dialog still closes.
        if (listener != null) {
            listener.onClick(view);
        }
        dismiss();
    }
}
