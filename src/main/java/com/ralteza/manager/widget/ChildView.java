/*
 * A RelativeLayout tile that a ParentView moves focus between. Over its children it draws an
 * optional background, a bottom caption bar, a top-left icon and a top-right icon, and it holds a
 * 1.10 scale while it is both highlighted and active. setFocused and setActive both go through
 * refresh, which invalidates and, when both flags are true, restarts the scale animation. The
 * neighbour setters give ParentView.findNextFocus explicit targets that it checks before its
 * geometric search, and isSelectable lets that search skip this tile.
 */
package com.ralteza.manager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.ralteza.manager.R;

import unnamed.ChildTapListener;
import unnamed.FocusChangeListener;
import unnamed.FocusableItem;

public class ChildView extends RelativeLayout implements FocusableItem {

    /**
     * 当前是否处于激活状态
     */
    private boolean active = false;

    /**
     * Drawn stretched to the full view size after the children in dispatchDraw, so it paints over
     * them rather than behind them.
     */
    private Drawable bgDrawable;

    private Drawable rightCornerDrawable;

    /**
     * Size of the top-right icon, which is anchored to the right edge. While both values stay 0
     * the icon gets empty bounds and shows nothing.
     */
    private int rightCornerWidth = 0, rightCornerHeight = 0;

    /**
     * 底部标题
     */
    private String bottomTitle = "";

    /**
     * 是否需要展示底部标题
     */
    private boolean showBottomTitle = false;

    /**
     * 画笔对象
     */
    private Paint paint = null;

    /**
     * 当前是否是高亮状态
     */
    private boolean highlighted = false;

    /**
     * 底部文字的基线位置
     */
    private float bottomTextBaseline = 0;

    /**
     * 字体的大小
     */
    private float bottomTextSize = 0;

    /**
     * 底部标题的高度
     */
    private float bottomTitleHeight = 0;

    /**
     * 底部背景颜色
     */
    private int bottomTitleBg = 0xe50d70de;

    /**
     * 当前是否可以被选中
     */
    private boolean selectable = true;

    private boolean pendingFlag = false;

    private FocusableItem leftFocusView;
    private FocusableItem rightFocusView;
    private FocusableItem upFocusView;
    private FocusableItem downFocusView;

    private Drawable focusDrawable = null;

    private FocusChangeListener focusChangeListener;

    /**
     * Field initialisers run after the super constructor and before each constructor body, so this
     * listener already exists when the constructors build gestureDetector from it.
     */
    private GestureDetector.OnGestureListener gestureListener = new ChildTapListener(this);

    private Rect bottomRect = null;

    /**
     * 左上图标
     */
    private Drawable leftTopTriangle;
    /**
     * Size of the top-left icon, measured from the origin. The icon is drawn only when
     * showLeftTopTriangle, active and enabled all hold.
     */
    private int leftTopTriangleWidth = 0, leftTopTriangleHeight = 0;
    private boolean showLeftTopTriangle = false;

    /**
     * 当前是否可用
     */
    protected boolean enabled = true;

    private GestureDetector gestureDetector;

    public ChildView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public ChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public ChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * 设置是否可以被选中
     *
     * @param selectable
     */
    public void setCanSelected(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public final boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector, and whatever it reports decides whether the
        // event counts as consumed.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * 设置可见的元素的背景频
     *
     * @param bgDrawable
     */
    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
        refresh();
    }

    /**
     * 设置右上角的图片
     *
     * @param rightCornerBm
     */
    public void setRightCornerImg(Bitmap rightCornerBm) {
        // Wrapped in a BitmapDrawable. Its bounds are set from rightCornerWidth and
        // rightCornerHeight at each draw.
        this.rightCornerDrawable = new BitmapDrawable(rightCornerBm);
        refresh();
    }

    /**
     * 设置右上角的图片
     *
     * @param rightCornerDrawable
     */
    public void setRightCornerDrawable(Drawable rightCornerDrawable) {
        this.rightCornerDrawable = rightCornerDrawable;
        refresh();
    }

    /**
     * 设置右上脚图标的大小
     *
     * @param rightCornerWidth
     * @param rightCornerHeight
     */
    public void setRightCornerScale(int rightCornerWidth, int rightCornerHeight) {
        // Only stores the size and requests no redraw, so the new bounds apply at the next draw.
        this.rightCornerWidth = rightCornerWidth;
        this.rightCornerHeight = rightCornerHeight;
    }

    @Override
    public void setTag(int key, Object tag) {
        // Any Throwable from the framework tag store is printed and swallowed, so a rejected key
        // leaves the tag unchanged instead of propagating.
        try {
            super.setTag(key, tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTag(Object tag) {
        try {
            super.setTag(tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景bitmap
     *
     * @param bg
     */
    public void setBgBitmap(Bitmap bg) {
        this.bgDrawable = new BitmapDrawable(bg);
        // Unlike setBgDrawable, this requests a redraw only while the tile is active. Otherwise
        // the new bitmap appears at the next draw triggered elsewhere.
        if (active) {
            refresh();
        }
    }

    /**
     * 设置底部标题,现在只支持一个标题,顺便带有背景
     *
     * @param bottomTitle
     */
    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        refresh();
    }

    /**
     * 设置底部字体大小
     *
     * @param bottomTextSize
     */
    public void setBottomTextSize(float bottomTextSize) {
        // Read only when the paint is created on the first caption draw, so it must be set before
        // the caption first appears.
        this.bottomTextSize = bottomTextSize;
    }

    /**
     * 设置底部栏的高度
     *
     * @param bottomTitleHeight
     */
    public void setBottomTitleHeight(float bottomTitleHeight) {
        // Used once to build bottomRect on the first caption draw. Later changes, and later
        // changes to the view size, do not resize the cached bar.
        this.bottomTitleHeight = bottomTitleHeight;
    }

    /**
     * 设置底部背景色
     *
     * @param bottomTitleBg
     */
    public void setBottomTitleBg(int bottomTitleBg) {
        // Read on every caption draw, but no redraw is requested here.
        this.bottomTitleBg = bottomTitleBg;
    }

    private void refresh() {
        super.invalidate();
        // getFocusAnimation always returns an object, so the scale is reapplied exactly when the
        // tile is both highlighted and active.
        if (highlighted && active && getFocusAnimation() != null) {
            // A zero-length scale from 1.10 to 1.10 about the centre, with fill-after, keeps the
            // tile 10% larger until clearAnimation is called. ParentView calls clearAnimation when
            // focus leaves this tile.
            ScaleAnimation scaleAnim = new ScaleAnimation(1.10f, 1.10f, 1.10f, 1.10f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(0);
            scaleAnim.setFillAfter(true);
            scaleAnim.setFillEnabled(true);
            scaleAnim.setFillBefore(true);
            scaleAnim.setStartOffset(0);
            this.startAnimation(scaleAnim);
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    @Override
    public final void setFocused(boolean focused) {
        // ParentView passes true when this becomes its current item while the container is
        // focused, and false when it leaves that role or the container loses focus.
        this.highlighted = focused;
        refresh();
    }

    /**
     * 设置左上角图标
     *
     * @param leftTopTriangle
     * @param leftTopTriangleWidth
     * @param leftTopTriangleHeight
     */
    public void setLeftTopTriangle(Drawable leftTopTriangle, int leftTopTriangleWidth, int leftTopTriangleHeight) {
        this.leftTopTriangle = leftTopTriangle;
        this.leftTopTriangleWidth = leftTopTriangleWidth;
        this.leftTopTriangleHeight = leftTopTriangleHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
            bgDrawable.draw(canvas);
        }
        // showBottomTitle defaults to false, so the caption bar is drawn only after that flag is
        // turned on.
        if (!TextUtils.isEmpty(bottomTitle) && showBottomTitle) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(bottomTextSize);
            }
            // Built from the view size at the first caption draw and reused afterwards.
            if (bottomRect == null) {
                bottomRect = new Rect(0, this.getHeight() - (int) bottomTitleHeight, this.getWidth(), this.getHeight());
            }
            paint.setColor(bottomTitleBg);
            canvas.drawRect(bottomRect, paint);
            paint.setColor(Color.WHITE);
            // Computed once and cached, which vertically centres the text in the bar. For example,
            // with height 300, bar height 60, font top -30 and bottom 10, the total is 40, offY is
            // 30-20=10, and the baseline is 300-(10+10)=280, so the text spans 250 to 290 inside
            // the bar at 240 to 300.
            if (bottomTextBaseline == 0) {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
                float baseHeight = this.getHeight();
                float offY = bottomRect.height() / 2 - fontTotalHeight / 2;
                bottomTextBaseline = baseHeight - (offY + fontMetrics.bottom);
            }
            float width = paint.measureText(bottomTitle);
            // Too-wide titles are cut by growing a prefix plus "..." until it no longer fits, then
            // stepping back one character. If even one character plus "..." overflows, i drops to
            // 0 and only "..." remains.
            if (width > this.getWidth()) {
                int i = 1;
                while (true) {
                    float tempWidth = paint.measureText(bottomTitle.substring(0, i) + "...");
                    if (tempWidth <= this.getWidth()) {
                        i++;
                        continue;
                    }
                    if (tempWidth > this.getWidth()) {
                        i = i - 1;
                    }
                    break;
                }
                // The shortened text replaces bottomTitle for good. Because it fits, later draws
                // take the centring branch rather than starting at x 0.
                bottomTitle = bottomTitle.substring(0, i) + "...";
                width = 0;
            } else {
                // Centres the text. For example, a view 200 wide with text 80 wide gives x = 100 -
                // 40 = 60.
                width = (this.getWidth() / 2 - width / 2);
            }
            canvas.drawText(bottomTitle, width, bottomTextBaseline, paint);
        }
        if (showLeftTopTriangle && active && leftTopTriangle != null && enabled) {
            leftTopTriangle.setBounds(0, 0, this.leftTopTriangleWidth, this.leftTopTriangleHeight);
            leftTopTriangle.draw(canvas);
        }
        if (rightCornerDrawable != null && enabled) {
            // Anchored to the top-right corner: a rightCornerWidth of 40 on a 300-wide tile gives
            // bounds 260 to 300.
            rightCornerDrawable.setBounds(this.getWidth() - this.rightCornerWidth, 0, this.getWidth(), this.rightCornerHeight);
            rightCornerDrawable.draw(canvas);
        }
    }

    @Override
    public void setActive(boolean active) {
        // Sent to every item by ParentView.setActive. Together with highlighted, it decides
        // whether refresh restores the scale.
        this.active = active;
        refresh();
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public final Animation getFocusAnimation() {
        // Builds a new animation on each call, matching the one refresh starts.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.10f, 1.10f, 1.10f, 1.10f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(0);
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillEnabled(true);
        scaleAnim.setFillBefore(true);
        scaleAnim.setStartOffset(0);
        return scaleAnim;
    }

    @Override
    public final FocusableItem getLeftItem() {
        return leftFocusView;
    }

    /**
     * Explicit left target. If this item is registered in the ParentView, findNextFocus returns it
     * before any geometric search, for both the left and up keys.
     */
    public void setLeftFocus(FocusableItem leftFocusView) {
        this.leftFocusView = leftFocusView;
    }

    @Override
    public final FocusableItem getRightItem() {
        return rightFocusView;
    }

    /**
     * Explicit right target, which findNextFocus checks first for both the right and down keys.
     */
    public void setRightFocus(FocusableItem rightFocusView) {
        this.rightFocusView = rightFocusView;
    }

    @Override
    public final FocusableItem getUpItem() {
        return upFocusView;
    }

    /**
     * Consulted only for FOCUS_UP, which ParentView's key handling never requests.
     */
    public void setUpFocus(FocusableItem upFocusView) {
        this.upFocusView = upFocusView;
    }

    @Override
    public final FocusableItem getDownItem() {
        return downFocusView;
    }

    /**
     * Consulted only for FOCUS_DOWN, which ParentView's key handling never requests.
     */
    public void setDownFocus(FocusableItem downFocusView) {
        this.downFocusView = downFocusView;
    }

    @Override
    public final Drawable getFocusDrawable() {
        // Loaded from resources on first use and then cached for every later frame draw.
        if (focusDrawable == null) {
            focusDrawable = getResources().getDrawable(R.drawable.menu_focus_frame);
        }
        return focusDrawable;
    }
}
