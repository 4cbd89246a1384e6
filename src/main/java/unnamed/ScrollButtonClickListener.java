/*
 * Click listener for the scroll layout whose onClick is empty, so a click on a view using it does
 * nothing beyond the click itself.
 */
package unnamed;

import android.view.View;

import com.ralteza.manager.diskinstall.widget.DownloadScrollBtnLinearLayout;

public final class ScrollButtonClickListener
implements View.OnClickListener {
    public ScrollButtonClickListener(DownloadScrollBtnLinearLayout downloadScrollBtnLinearLayout) {
    	this.layout = downloadScrollBtnLinearLayout;
    }

    final DownloadScrollBtnLinearLayout layout;

    @Override
    public final void onClick(View view) {}
}
