/*
 * Modal delete confirmation shown as a system alert. Callers chain setName and the listener
 * setters. onCreate inflates the layout, scales its views, writes the title from the stored name
 * and hooks up PositiveClickListener and NegativeClickListener. Those read the listener fields
 * only when clicked, so listeners may be set before or after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralteza.manager.R;

public final class ConfirmDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private Button positiveButton;
    private Button negativeButton;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    private String name;

    public ConfirmDialog(Context context) {
        super(context, R.style.ManagerDialog);
        LocaleHelper.applyLocale(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A system alert window can appear without an activity window, but this type needs the
        // SYSTEM_ALERT_WINDOW permission.
        attributes.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        getWindow().setAttributes(attributes);
        // Neither back nor an outside touch closes it, so it can be closed only through its
        // buttons or by the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.confirm_dialog);
        this.titleText = (TextView) findViewById(R.id.confirm_title);
        this.messageText = (TextView) findViewById(R.id.confirm_message);
        this.positiveButton = (Button) findViewById(R.id.confirm_positive);
        this.negativeButton = (Button) findViewById(R.id.confirm_negative);
        ScreenScaler.scaleViewTree(findViewById(R.id.confirm_root), true);
        this.messageText.setLineSpacing((float) ScreenScaler.scaleX(12), 1.0f);
        // Uses the name stored before show; a null name is formatted as "null".
        this.titleText.setText(getContext().getString(R.string.confirm_delete_title, new Object[]{this.name}));
        this.positiveButton.setOnClickListener(new PositiveClickListener(this));
        this.negativeButton.setOnClickListener(new NegativeClickListener(
                this));
    }

    public final ConfirmDialog setPositiveListener(View.OnClickListener onClickListener) {
        try {
            this.positiveListener = onClickListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final ConfirmDialog setNegativeListener(View.OnClickListener onClickListener) {
        try {
            this.negativeListener = onClickListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final ConfirmDialog setName(String name) {
        try {
            this.name = name;
            // Before onCreate the title view is null, so the name is only stored for onCreate to
            // use. After onCreate, the title is rewritten at once using the name resource.
            if (this.titleText != null) {
                this.titleText.setText(getContext().getString(R.string.confirm_delete_name, new Object[]{this.name}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
