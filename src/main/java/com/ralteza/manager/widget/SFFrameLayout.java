package com.ralteza.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DelayedClearFocusRunnable;
import unnamed.DragState;
import unnamed.DrawableProvider;
import unnamed.FocusFrame;

/**
 * Frame that draws the focus highlight of the rows inside it. A focused row hands it a rect in
 * this frame's coordinates and the drawable to draw there, on top of the children. When a row loses
 * focus the highlight is cleared after the focus change, unless another view in the frame holds the
 * focus by then.
 */
public class SFFrameLayout extends FrameLayout implements FocusFrame {
    private DragState dragState = new DragState();
    private Rect focusRect = new Rect();

    public SFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DragState getDragState(SFFrameLayout layout) {
        return layout.dragState;
    }

    public static Rect getFocusRect(SFFrameLayout layout) {
        return layout.focusRect;
    }

    @Override
    public Rect getRect() {
        return focusRect;
    }

    /**
     * A null rect, as BackButton gives, draws no highlight.
     */
    @Override
    public void setFocusState(boolean focused, DrawableProvider drawableProvider, Rect rect) {
        if (focused) {
            if (rect != null) {
                focusRect.set(rect);
            } else {
                focusRect.setEmpty();
            }
            dragState.drawnRect.set(focusRect);
            dragState.focusDrawable = drawableProvider != null ? drawableProvider.getFocusDrawable() : null;
            invalidate();
        } else {
            post(new DelayedClearFocusRunnable(this));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragState.focusDrawable != null && !focusRect.isEmpty() && !dragState.drawnRect.isEmpty()) {
            dragState.focusDrawable.setBounds(dragState.drawnRect);
            dragState.focusDrawable.draw(canvas);
        }
    }
}
