/*
 * Removes itself from the layout's tree observer on the first global layout and does nothing else,
 * so it runs exactly once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralteza.manager.diskinstall.widget.DownloadScrollBtnLinearLayout;

public final class ScrollLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public ScrollLayoutListener(DownloadScrollBtnLinearLayout downloadScrollBtnLinearLayout) {
        this.layout = downloadScrollBtnLinearLayout;
    }

    final DownloadScrollBtnLinearLayout layout;

    @Override
    public final void onGlobalLayout() {
        this.layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
