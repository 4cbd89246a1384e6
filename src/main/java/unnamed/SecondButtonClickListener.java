/*
 * Click handler for the panel's second button: it hides the panel, then passes the same view on to
 * the panel's outer listener if one is set.
 */
package unnamed;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
    final ControlPanel panel;

    SecondButtonClickListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.hide();

        if (this.panel.clickListener != null) {
            // Forwarding the original view lets the outer listener act on the button's id.
            this.panel.clickListener.onClick(v);
        }
    }
}
