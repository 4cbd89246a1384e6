/*
 * Click handler for the panel's first button: it hides the panel, then passes the same view on to
 * the panel's outer listener if one is set.
 */
package unnamed;

import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {

    final ControlPanel panel;

    FirstButtonClickListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.hide();

        if (this.panel.clickListener != null) {
            // The original view is forwarded so the outer listener can tell the buttons apart by
            // id.
            this.panel.clickListener.onClick(v);
        }
    }
}
