/*
 * Bottom-anchored sheet wrapping a caller's view. The constructor sets a transparent background,
 * no title, the current locale, bottom gravity and an animation, and allows cancelling by back or
 * by an outside touch. DismissKeyListener adds DPAD-up and menu as close keys.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

public final class BottomDialog extends Dialog {
    private View contentView;
    private Context context;

    public BottomDialog(Context context, View view) {
        super(context, R.style.ManagerDialog);
        this.context = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LocaleHelper.applyLocale(this.context);
        this.contentView = view;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Full screen width, height 120 scaled, pinned to the bottom edge.
        attributes.width = MyApplication.screenWidth;
        attributes.height = ScreenScaler.scaleY(120);
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new DismissKeyListener(
                this));
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // onStart runs on each show, so the caller's view is set as content again, with the same
        // full-width, 120-scaled size as the window.
        setContentView(this.contentView, new ViewGroup.LayoutParams(MyApplication.screenWidth, ScreenScaler.scaleY(120)));
    }
}
