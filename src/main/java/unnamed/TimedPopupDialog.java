/*
 * Base class for short-lived top-right popups that float over other windows without dimming them.
 * The constructor inflates one layout and finds its icon, title and message views. onCreate hands
 * each non-null view to the subclass's bind method, lets onPrepare change the delay, sets the
 * content, registers with DialogRegistry.registry and schedules a DismissRunnable. A touch or a
 * key press closes it early.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralteza.manager.R;

public abstract class TimedPopupDialog extends Dialog {
    protected Handler handler;
    /**
     * Milliseconds until auto-dismiss. It is read once in onCreate, after onPrepare, so later
     * changes have no effect.
     */
    protected int autoDismissDelay = 3000;
    protected View rootView;
    protected TextView titleView;
    protected TextView messageView;
    protected View iconView;

    public TimedPopupDialog(Context context) {
        super(context, R.style.ManagerDialog);
        this.rootView = getLayoutInflater().inflate(R.layout.timed_popup_dialog, null);
        this.iconView = this.rootView.findViewById(R.id.popup_icon);
        this.titleView = (TextView) this.rootView.findViewById(R.id.popup_title);
        this.messageView = (TextView) this.rootView.findViewById(R.id.popup_message);
        // No dimming behind. Top-right gravity makes x and y offsets from the right and top
        // edges.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        attributes.x = DialogRegistry.registry.scaleX(24);
        attributes.y = DialogRegistry.registry.scaleY(24);
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
    }

    public abstract void bindIcon(View view);

    public abstract void bindTitle(TextView textView);

    public abstract void bindMessage(TextView textView);

    public void onPrepare(){}

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These null checks keep a layout that lacks one of the ids from breaking the bind calls.
        if (this.iconView != null) {
            bindIcon(this.iconView);
        }
        if (this.titleView != null) {
            bindTitle(this.titleView);
        }
        if (this.messageView != null) {
            bindMessage(this.messageView);
        }
        // Not focusable, so the popup does not take input focus from the window beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        onPrepare();
        setContentView(this.rootView);
        DialogRegistry.registry.register(this);
        // The Handler binds to the Looper of the thread running onCreate, so the dismiss runs on
        // that thread.
        this.handler = new Handler();
        this.handler.postDelayed(new DismissRunnable(this), this.autoDismissDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The event still goes to super and its result is returned, but the popup closes on any
        // touch event, whatever its action.
        boolean handled = super.onTouchEvent(motionEvent);
        dismiss();
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key-down closes the popup, and the event is still dispatched normally.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
