package com.ralteza.manager.uninstall.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralteza.manager.widget.SFGridView;

/**
 * Grid of installed apps. With centered set, each move of the selection scrolls its row to the
 * middle of the grid, as far as the content allows.
 */
public class DirectoryGridView extends SFGridView {
    public boolean centered;

    public DirectoryGridView(Context context) {
        super(context);
    }

    public DirectoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateSelectionFocus(boolean focused, int oldPosition, int newPosition) {
        super.updateSelectionFocus(focused, oldPosition, newPosition);
        int columns = SFGridView.getNumColumns(this);
        if (centered && oldPosition != newPosition && newPosition >= 0 && columns > 0 && getHeight() > 0) {
            int rowTop = SFGridView.getTopOffset(this)
                    + newPosition / columns * (SFGridView.getItemHeight(this) + SFGridView.getVerticalSpacing(this));
            int y = rowTop + SFGridView.getItemHeight(this) / 2 - getHeight() / 2;
            int maxScrollY = Math.max(0, getContentHeight() - getHeight());
            y = Math.max(0, Math.min(y, maxScrollY));
            if (y != getScrollY()) {
                scrollTo(getScrollX(), y);
            }
        }
    }
}
