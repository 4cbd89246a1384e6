/*
 * Does the same as ItemFocusSelectedListener except that alternateFocus is set to false: on focus
 * gain it records the tag as selected index and animates the focus rectangle to the view, then
 * redraws. Losing focus only clears the selected state; any exception, such as a non-Integer tag,
 * is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralteza.manager.diskinstall.widget.DownloadScrollBtnLinearLayout;

public final class ItemFocusUnselectedListener
implements View.OnFocusChangeListener {
	public ItemFocusUnselectedListener(DownloadScrollBtnLinearLayout downloadScrollBtnLinearLayout) {
		this.layout = downloadScrollBtnLinearLayout;
	}
	
    final DownloadScrollBtnLinearLayout layout;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        try {
            view.setSelected(hasFocus);
            if (hasFocus) {
                this.layout.selectedIndex = (Integer)view.getTag();
                this.layout.alternateFocus = false;
                // With no rectangle yet, it is first placed on this view so the animation has a
                // starting point.
                if (DownloadScrollBtnLinearLayout.getFocusRect(this.layout) == null) {
                	DownloadScrollBtnLinearLayout.updateFocusRect(this.layout, view);
                }
                DownloadScrollBtnLinearLayout.setFocusedView(this.layout, view);
                int parentLeft = ((RelativeLayout)view.getParent()).getLeft();
                int parentTop = ((RelativeLayout)view.getParent()).getTop();
                // Target is the parent's offset plus the view's offset inside it: parent top 80,
                // view top 10 give 90, so a rectangle at 40 scrolls 50 over a duration of 150.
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
