package com.ralteza.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Scrollbar drawn beside a grid: the track fills the view and the thumb shows which part of the
 * content is on screen. The grid it is handed to (SFGridView.setScrollbar) reports each scroll.
 */
public class SFScrollbar extends View {
    private int orientation = LinearLayout.VERTICAL;
    private Drawable track;
    private Drawable thumb;
    private int contentLength;
    private int visibleLength;
    private int scrollOffset;

    public SFScrollbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * LinearLayout.VERTICAL or LinearLayout.HORIZONTAL.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setTrack(Drawable track) {
        this.track = track;
        invalidate();
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        invalidate();
    }

    /**
     * Content and visible length and the scroll offset, all in the grid's pixels.
     */
    public void setScrollPosition(int contentLength, int visibleLength, int scrollOffset) {
        this.contentLength = contentLength;
        this.visibleLength = visibleLength;
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (track != null) {
            track.setBounds(left, top, right, bottom);
            track.draw(canvas);
        }
        if (thumb == null) {
            return;
        }
        int trackLength = orientation == LinearLayout.VERTICAL ? bottom - top : right - left;
        // When everything fits the thumb fills the track. Otherwise its length is the visible
        // share and it moves over the rest: 1000 of 3000 px shown at offset 1000 on a 600 px track
        // gives a 200 px thumb 200 px down.
        int thumbLength = trackLength;
        int thumbStart = 0;
        if (contentLength > visibleLength && visibleLength > 0) {
            thumbLength = (int) ((long) trackLength * visibleLength / contentLength);
            int offset = Math.max(0, Math.min(scrollOffset, contentLength - visibleLength));
            thumbStart = (int) ((long) (trackLength - thumbLength) * offset / (contentLength - visibleLength));
        }
        if (orientation == LinearLayout.VERTICAL) {
            thumb.setBounds(left, top + thumbStart, right, top + thumbStart + thumbLength);
        } else {
            thumb.setBounds(left + thumbStart, top, left + thumbStart + thumbLength, bottom);
        }
        thumb.draw(canvas);
    }
}
