package com.ralteza.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FlipStageOneListener;
import unnamed.RotateXAnimation;
import unnamed.RotateYAnimation;

/**
 * Loading spinner: a disc that flips about Y then X in four 300 ms stages (FlipStageOneListener to
 * FlipStageFourListener) and takes the next colour each time it is edge-on. It spins while it is
 * shown and stops when it is hidden.
 */
public class RotateView extends View {
    private final int[] colors = {0xff4fc3f7, 0xff81c784, 0xffffb74d, 0xffe57373};
    private int colorIndex;
    private boolean rotating;
    private RotateXAnimation rotateXAnimation;
    private RotateYAnimation rotateYAnimation;
    private Paint paint;

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colors[0]);
    }

    public static boolean isRotating(RotateView view) {
        return view.rotating;
    }

    public static float getCenterX(RotateView view) {
        return view.getWidth() / 2.0F;
    }

    public static float getCenterY(RotateView view) {
        return view.getHeight() / 2.0F;
    }

    public static int[] getColors(RotateView view) {
        return view.colors;
    }

    public static RotateXAnimation getRotateXAnimation(RotateView view) {
        return view.rotateXAnimation;
    }

    public static void setRotateXAnimation(RotateView view, RotateXAnimation animation) {
        view.rotateXAnimation = animation;
    }

    public static RotateYAnimation getRotateYAnimation(RotateView view) {
        return view.rotateYAnimation;
    }

    public static void setRotateYAnimation(RotateView view, RotateYAnimation animation) {
        view.rotateYAnimation = animation;
    }

    /**
     * Steps to the next colour, wrapping after the last.
     */
    public int nextColorIndex() {
        colorIndex = (colorIndex + 1) % colors.length;
        return colorIndex;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        canvas.drawCircle(getPaddingLeft() + width / 2.0F, getPaddingTop() + height / 2.0F,
                Math.min(width, height) / 2.0F, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRotation();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateRotation();
    }

    /**
     * Starts the flip when the view becomes shown in a visible window and stops it when either is
     * hidden, as the platform's ProgressBar does. Stage one turns about the centre, so a view not
     * laid out yet starts at its first layout (onSizeChanged); clearing the animation ends the
     * running stage, and the stage listeners go no further once rotating is false.
     */
    private void updateRotation() {
        boolean shown = isShown() && getWindowToken() != null && getWindowVisibility() == VISIBLE;
        if (shown && !rotating) {
            rotating = true;
            if (getWidth() > 0) {
                new FlipStageOneListener(this).onAnimationEnd(null);
            }
        } else if (!shown) {
            stopRotation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rotating && oldw == 0) {
            new FlipStageOneListener(this).onAnimationEnd(null);
        }
    }

    private void stopRotation() {
        if (rotating) {
            rotating = false;
            clearAnimation();
        }
    }
}
