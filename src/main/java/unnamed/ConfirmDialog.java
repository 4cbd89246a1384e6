package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public final class ConfirmDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private Button positiveButton;
    private Button negativeButton;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    private String name;

    public ConfirmDialog(Context context) {
        super(context, 2131361797);
        LocaleHelper.applyLocale(context);
        getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // System alert window type. Not cancelable, so only the buttons close it.
        attributes.type = 2003;
        getWindow().setAttributes(attributes);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views exist only after this. A name given to setName before show is kept and applied
        // below.
        setContentView(2130903047);
        this.titleText = (TextView) findViewById(2131230809);
        this.messageText = (TextView) findViewById(2131230811);
        this.positiveButton = (Button) findViewById(2131230813);
        this.negativeButton = (Button) findViewById(2131230814);
        ScreenScaler.scaleViewTree(findViewById(2131230808), true);
        this.messageText.setLineSpacing((float) ScreenScaler.scaleX(12), 1.0f);
        // The title uses one format resource here and another when setName runs after creation.
        this.titleText.setText(getContext().getString(2131296400, new Object[]{this.name}));
        this.positiveButton.setOnClickListener(new PositiveClickListener(this));
        this.negativeButton.setOnClickListener(new NegativeClickListener(
                this));
    }

    /**
     * Listeners are read at click time, so they can be set before or after show. With none set,
     * the button just dismisses.
     */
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

    /**
     * May be called before creation: titleText is null then, and only the name is kept.
     */
    public final ConfirmDialog setName(String str) {
        try {
            this.name = str;
            if (this.titleText != null) {
                this.titleText.setText(getContext().getString(2131296401, new Object[]{this.name}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
