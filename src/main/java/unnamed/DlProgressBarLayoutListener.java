/*
 * Waits for the first global layout of a DlProgressBar, then gives the bar its laid-out width and
 * height and redraws it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralteza.manager.uninstall.widget.DlProgressBar;

public final class DlProgressBarLayoutListener 
implements ViewTreeObserver.OnGlobalLayoutListener
{
    final DlProgressBar progressBar;

    public DlProgressBarLayoutListener(DlProgressBar bar)
    {
        this.progressBar = bar;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Removing itself first makes the listener act only once, so later layouts do not update
        // the stored size.
        this.progressBar.getViewTreeObserver().
        removeGlobalOnLayoutListener(this);
        DlProgressBar.setViewWidth(this.progressBar, this.progressBar.getWidth());
        DlProgressBar.setViewHeight(this.progressBar, this.progressBar.getHeight());
        // Before the first layout getWidth and getHeight are 0, so the invalidate makes the bar
        // draw again with the real size just stored.
        this.progressBar.invalidate();
    }
}
