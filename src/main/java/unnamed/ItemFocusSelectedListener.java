/*
 * Moves the layout's focus highlight to a view when it gains focus: the tag gives the selected
 * index, alternateFocus becomes true, and the scroller animates the focus rectangle to the view
 * before invalidate redraws. Losing focus only clears the selected state; any exception, such as a
 * non-Integer tag, is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralteza.manager.diskinstall.widget.DownloadScrollBtnLinearLayout;

public final class ItemFocusSelectedListener
implements View.OnFocusChangeListener {
    public ItemFocusSelectedListener(DownloadScrollBtnLinearLayout downloadScrollBtnLinearLayout) {
        this.layout = downloadScrollBtnLinearLayout;
    }

    final DownloadScrollBtnLinearLayout layout;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        try {
            view.setSelected(hasFocus);
            if (hasFocus) {
                this.layout.selectedIndex = (Integer)view.getTag();
                this.layout.alternateFocus = true;
                // With no rectangle yet, it is first placed on this view so the animation has a
                // starting point.
                if (DownloadScrollBtnLinearLayout.getFocusRect(this.layout) == null) {
                	DownloadScrollBtnLinearLayout.updateFocusRect(this.layout, view);
                }
                DownloadScrollBtnLinearLayout.setFocusedView(this.layout, view);
                int parentLeft = ((RelativeLayout)view.getParent()).getLeft();
                int parentTop = ((RelativeLayout)view.getParent()).getTop();
                // Target is the parent's offset plus the view's offset inside it: parent left 200,
                // view left 30 give 230, so a rectangle at 100 scrolls 130 over a duration of 150.
                int targetX = parentLeft + view.getLeft();
                int targetY = parentTop + view.getTop();
                DownloadScrollBtnLinearLayout.getScroller(this.layout).startScroll(DownloadScrollBtnLinearLayout.getFocusRect(this.layout).left, DownloadScrollBtnLinearLayout.getFocusRect(this.layout).top, targetX - DownloadScrollBtnLinearLayout.getFocusRect(this.layout).left, targetY - DownloadScrollBtnLinearLayout.getFocusRect(this.layout).top, 150);
                this.layout.invalidate();
            }
        }
        catch (Exception exception) {
        }
    }
}
