/*
 * Holds a width and height that the view does not measure itself; they stay 0 until the static
 * setters are called, and the constructor registers the layout listener that supplies them.
 */
package com.ralteza.manager.uninstall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DlProgressBarLayoutListener;

/**
 * Download progress bar; its size is taken once, on the first layout, by
 * DlProgressBarLayoutListener.
 */
public class DlProgressBar extends View {
    private int viewWidth;
    private int viewHeight;

    public DlProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering in the constructor puts the listener in place before the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new DlProgressBarLayoutListener(this));
    }

    public static void setViewWidth(DlProgressBar bar, int width) {
        bar.viewWidth = width;
    }

    public static void setViewHeight(DlProgressBar bar, int height) {
        bar.viewHeight = height;
    }
}
