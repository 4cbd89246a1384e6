/*
 * Timed popup whose caller sets the public icon and message before showing it. On create, the icon
 * becomes the icon view's background, a non-empty message is formatted into the title, the message
 * line is hidden, and the popup lasts 5000 ms.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteza.manager.R;

public final class IconMessageDialog extends TimedPopupDialog {
    /**
     * Read only by the bind methods that onCreate calls, so set these before the first show.
     */
    public Drawable icon;
    public CharSequence message;

    public IconMessageDialog(Context context) {
        super(context);
    }

    @Override
    public final void bindIcon(View view) {
        if (this.icon != null) {
            view.setBackgroundDrawable(this.icon);
        }
    }

    @Override
    public final void bindTitle(TextView textView) {
        if (!TextUtils.isEmpty(this.message)) {
            textView.setText(getContext().getString(R.string.popup_message_format, new Object[]{this.message}));
        }
    }

    @Override
    public final void bindMessage(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public final void onPrepare() {
        this.autoDismissDelay = 5000;
    }
}
