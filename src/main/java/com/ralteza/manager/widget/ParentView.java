/*
 * A horizontally scrolling FrameLayout that acts as a D-pad focus container for its FocusableItem
 * descendants. addView records each such item in focusables under a running key, and currentIndex
 * names the item that owns focus. Arrow key presses ask findNextFocus for the next key, start a
 * Scroller animation when that item lies far from the viewport centre, and then hand the key to
 * setCurrentFocus, which moves highlight and animation. computeScroll feeds the Scroller into
 * scrollTo, which clamps to maxScrollWidth and shifts the pinned views in items so they stay put,
 * while dispatchDraw paints the focus frame and getChildDrawingOrder draws the focused direct
 * child last.
 */
package com.ralteza.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.List;

import unnamed.FocusableItem;
import unnamed.OnItemSelectedListener;
import unnamed.ParentViewGestureListener;
import unnamed.ViewBounds;

public class ParentView extends FrameLayout {

    /**
     * Keys run from 0 to focusableCount-1 in the depth-first order in which items were found.
     * findNextFocus relies on this when it calls get(i) for every i below size().
     */
    private SparseArray<FocusableItem> focusables;
    /**
     * Key of the item that owns focus. It starts at 0, so the first collected item is current
     * until focus moves.
     */
    private int currentIndex = 0;

    private Scroller scroller;

    /**
     * Position of the current item among this view's direct children, or -1. It is left unchanged
     * when the current item is nested deeper, because only direct children are compared.
     */
    private int focusedChildIndex = -1;

    private int focusableCount = 0;

    private float scaleFactor = 1.10f;

    /**
     * Total content width. The value -1 disables scrolling, because scrollTo then forces x to 0.
     */
    private int maxScrollWidth = -1;

    /**
     * When true, onInterceptTouchEvent takes the touch stream away from the children.
     */
    private boolean interceptTouch = false;

    private OnItemSelectedListener onItemSelectedListener;

    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener parentGestureListener = new ParentViewGestureListener(this);

    private View focusUpView;


    /**
     * Views that stay fixed while the content scrolls, each with its unscrolled bounds. When this
     * is null, nothing is pinned.
     */
    private List<ViewBounds> items;

    private int lastScrollX = 0;

    public static int getMaxScrollWidth(ParentView view) {
        return view.maxScrollWidth;
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static boolean setInterceptTouch(ParentView view, boolean interceptTouch) {
        view.interceptTouch = interceptTouch;
        return interceptTouch;
    }

    public ParentView(Context context) {
        super(context);
        init();
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void init() {
        focusables = new SparseArray<FocusableItem>();
        scroller = new Scroller(getContext());
        // Focusable so that the container itself receives key events and onFocusChanged. Custom
        // drawing order is enabled so that getChildDrawingOrder is consulted.
        this.setFocusable(true);
        this.setChildrenDrawingOrderEnabled(true);
        gestureDetector = new GestureDetector(getContext(), parentGestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event first, and any event it consumes never reaches the
        // children.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setFocusUpView(View focusUpView) {
        this.focusUpView = focusUpView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        switch (event.getKeyCode()) {
            // Up is treated like left and down like right, so every arrow key uses the horizontal
            // search.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //向上与向左相同，先找到这个view可以移动到的下个view
                    int nextFocus = findNextFocus(View.FOCUS_LEFT);
                    if (nextFocus != -1) {
                        //如果有下一个view，并且当前在view里有移屏的view，那么需要调整当前的scroll
                        if (hasOffscreenItem() && !isItemInList(nextFocus)) {
                            // A scroll starts only when the target centre is more than 150 pixels
                            // left of the viewport centre. The step is offsetX limited to at most
                            // 400 pixels, so -250 scrolls by -250 and -600 scrolls by -400.
                            int offset = -400;
                            int offsetX = getScrollOffsetFor(nextFocus);
                            if (offsetX < -150) {
                                offset = offsetX < -400 ? -400 : offsetX;
                                scroller.startScroll(getScrollX(), 0, offset, 0, 300);
                            }
                        }
                        // Focus moves whether or not a scroll started. handled becomes true only
                        // when a target exists, so at an edge the key falls through to the
                        // framework, which may move focus out of this container.
                        setCurrentFocus(nextFocus);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int nextFocus = findNextFocus(View.FOCUS_RIGHT);
                    if (nextFocus != -1) {
                        if (hasOffscreenItem() && !isItemInList(nextFocus)) {
                            int offset = 400;
                            int offsetX = getScrollOffsetFor(nextFocus);
                            if (offsetX > 150) {
                                // Rightward steps are at least 400 pixels: an offsetX of 250
                                // scrolls by 400 and an offsetX of 600 scrolls by 600. scrollTo
                                // later clamps the result to maxScrollWidth.
                                offset = offsetX < 400 ? 400 : offsetX;
                                scroller.startScroll(getScrollX(), 0, offset, 0, 300);
                            }
                        }
                        setCurrentFocus(nextFocus);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int nextFocus = findNextFocus(View.FOCUS_RIGHT);
                    if (nextFocus != -1) {
                        if (hasOffscreenItem() && !isItemInList(nextFocus)) {
                            int offsetX = getScrollOffsetFor(nextFocus);
                            if (offsetX > 150) {
                                int offset = offsetX < 400 ? 400 : offsetX;
                                scroller.startScroll(getScrollX(), 0, offset, 0, 300);
                            }
                        }
                        setCurrentFocus(nextFocus);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int nextFocus = findNextFocus(View.FOCUS_LEFT);
                    if (nextFocus != -1) {
                        if (hasOffscreenItem() && !isItemInList(nextFocus)) {
                            int offsetX = getScrollOffsetFor(nextFocus);
                            if (offsetX < -150) {
                                int offset = offsetX < -400 ? -400 : offsetX;
                                scroller.startScroll(getScrollX(), 0, offset, 0, 300);
                            }
                        }
                        setCurrentFocus(nextFocus);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Clicks the current item but leaves handled false, so the key still reaches
                    // the default dispatch.
                    FocusableItem item = getFocusableAt(currentIndex);
                    if (item != null && item instanceof View) {
                        ((View) item).performClick();
                    }
                }
                break;
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    FocusableItem item = getFocusableAt(currentIndex);
                    if (item != null && item instanceof View) {
                        ((View) item).performClick();
                    }
                }
                break;
        }

        if (handled) {
            return true;
        }

        // Key-up events, and unhandled arrow presses, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every ViewGroup.addView overload ends up here, so each added child is scanned once.
        // Views added later inside an already-added group are not collected.
        collectFocusables(child);
    }

    private void collectFocusables(View child) {
        // A FocusableItem is registered and its own children are not searched. Other groups are
        // walked depth first, so the keys follow tree order.
        if (child != null && child instanceof FocusableItem) {
            focusables.put(focusableCount, (FocusableItem) child);
            focusableCount++;
        } else if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectFocusables(viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // When a current item exists, the children are drawn first so the frame lands on top.
        // Otherwise the children are drawn afterwards and no frame is painted.
        final boolean hasFocusedItem = getFocusableAt(currentIndex) != null;
        if (hasFocusedItem) {
            super.dispatchDraw(canvas);
        }
        // The frame is shown only while this container itself holds focus.
        if (isFocused()) {
            FocusableItem item = getFocusableAt(currentIndex);
            boolean hasScaleAnimation = item == null ? false : item.getFocusAnimation() != null;
            Drawable focusDrawable = item == null ? null : item.getFocusDrawable();
            // The frame grows with the 1.10 scale when the item supplies a focus animation.
            if (item instanceof View) {
                if (!hasScaleAnimation && focusDrawable != null) {
                    focusDrawable.setBounds(getItemBoundsWithScale(item, false));
                } else if (focusDrawable != null) {
                    focusDrawable.setBounds(getItemBoundsWithScale(item, true));
                }
                if (focusDrawable != null) {
                    focusDrawable.draw(canvas);
                }
            }
        }
        if (!hasFocusedItem) {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves to the Scroller's current position and invalidates again until the 300
        // ms animation ends.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * True when the item at index is one of the pinned views. The key handler skips scrolling for
     * such targets.
     */
    private boolean isItemInList(int index) {
        if (items != null && focusables != null) {
            FocusableItem item = focusables.get(index);
            for (int i = 0; i < items.size(); i ++) {
                if (item == null) {
                    return false;
                }
                if (items.get(i).view == item) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x to the range 0 to maxScrollWidth - width. For example, with maxScrollWidth 3000
        // and width 1280, the largest x is 1720.
        if (x <= 0) {
            x = 0;
        }
        if (maxScrollWidth != -1) {
            if (x >= maxScrollWidth - getWidth()) {
                x = maxScrollWidth - getWidth();
            }
        } else {
            x = 0;
        }
        //按照list中的元素进行重新布局
        if (items != null) {
            for (int i = 0; i < items.size(); i ++) {
                View view = items.get(i).view;
                Rect bounds = items.get(i).bounds;
                if (view != null) {
                    // Laying each pinned view out shifted by x cancels the scroll applied below,
                    // so the view keeps its on-screen position.
                    view.layout(bounds.left + x, bounds.top, bounds.right + x, bounds.bottom);
                }
            }
        }
        super.scrollTo(x, y);
        lastScrollX = getScrollX();
    }

    private Rect getItemBoundsWithScale(FocusableItem item, boolean hasScaleAnimation) {
        Rect bounds = null;
        if (item instanceof View) {
            int x = ((View) item).getLeft();
            int y = ((View) item).getTop();
            ViewParent parent = ((View) item).getParent();
            while (parent != null) {
                if (parent instanceof ParentView) {
                    break;
                }
                // Adds each ancestor's position minus its scroll, stopping at the nearest
                // ParentView. The result is in that container's content coordinates, which is the
                // space its canvas uses after scrolling.
                x += ((View) parent).getLeft() - ((View) parent).getScrollX();
                y += (((View) parent).getTop() - ((View) parent).getScrollY());
                parent = parent.getParent();
            }
            if (hasScaleAnimation) {
                int framePadding = 38;
                // Each side grows by half the scale growth plus 38 pixels. For a 200-wide item
                // that is about 10 + 38, so the frame spans from x-48 to x+248.
                int xLeft = (int) (x - (scaleFactor - 1) / 2 * ((View) item).getWidth() - framePadding);
                int yTop = (int) (y - (scaleFactor - 1) / 2 * ((View) item).getHeight() - framePadding);
                int xRight = (int) (x + ((View) item).getWidth() + (scaleFactor - 1) / 2 * ((View) item).getWidth() + framePadding);
                int yBottom = (int) (y + ((View) item).getHeight() + (scaleFactor - 1) / 2 * ((View) item).getHeight() + framePadding);
                bounds = new Rect(xLeft, yTop, xRight, yBottom);
            } else {
                int framePadding = 38;
                int xLeft = x - framePadding;
                int yTop = y - framePadding;
                int xRight = x + ((View) item).getWidth() + framePadding;
                int yBottom = y + ((View) item).getHeight() + framePadding;
                bounds = new Rect(xLeft, yTop, xRight, yBottom);
            }
        }
        return bounds;
    }

    private static Rect getItemBounds(FocusableItem item) {
        // Uses the same coordinate walk but adds no padding. Returns null for items that are not
        // Views, or if the walk throws.
        try {
            if (item instanceof View) {
                int x = ((View) item).getLeft();
                int y = ((View) item).getTop();
                ViewParent parent = ((View) item).getParent();
                while (parent != null) {
                    if (parent instanceof ParentView) {
                        break;
                    }
                    x += ((View) parent).getLeft() - ((View) parent).getScrollX();
                    y += (((View) parent).getTop() - ((View) parent).getScrollY());
                    parent = parent.getParent();
                }

                int xRight = x + ((View) item).getWidth();
                int yBottom = y + ((View) item).getHeight();
                return new Rect(x, y, xRight, yBottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setCurrentFocus(int index) {
        FocusableItem preItem = getFocusableAt(currentIndex);
        if (preItem != null && preItem instanceof View) {
            // Selecting the same index keeps the previous item's state, which lets onFocusChanged
            // reapply focus to the current item.
            if (index != currentIndex) {
                if (isFocused()) {
                    preItem.setFocused(false);
                }
                ((View) preItem).clearAnimation();
            }
        }
        currentIndex = index;
        FocusableItem item = getFocusableAt(index);
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Compared by identity, so only a direct child updates focusedChildIndex.
                if (item == child) {
                    focusedChildIndex = i;
                    break;
                }
            }
        }
        if (item != null && item instanceof View) {
            // Highlight and animation are applied only while the container is focused. Otherwise
            // only currentIndex and the drawing order change, and onFocusChanged applies the rest
            // later.
            if (isFocused()) {
                setStateFocus(item);
                item.setFocused(true);
            }
        }
        invalidate();
    }

    private boolean hasOffscreenItem() {
        if (focusables != null && focusables.size() > 0) {
            for (int i = 0; i < focusables.size(); i++) {
                Rect bounds = getItemBounds(focusables.valueAt(i));
                // Bounds are in content coordinates and ignore the scroll, so this stays true
                // whenever any item's right edge lies beyond the view width.
                if (bounds != null && (bounds.right > getWidth())) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getScrollOffsetFor(int index) {
        if (focusables != null) {
            Rect rect = getItemBounds(focusables.get(index));
            if (rect != null) {
                // Distance from the item centre to the viewport centre. For example, with left
                // 1000, width 200, scrollX 0 and view width 1280, the result is 1100 - 640 = 460.
                return rect.left + rect.width() / 2 - getScrollX() - getWidth() / 2;
            }
        }
        return 0;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 焦点所在的子view及其后面的子view倒序绘制，使焦点view最后绘制
        if (focusedChildIndex != -1) {
            // Positions at or after the focused index are reversed. With 5 children and
            // focusedChildIndex 1, steps 0 to 4 draw children 0, 4, 3, 2, 1, so the focused child
            // is drawn last.
            int order = i;
            if (i >= focusedChildIndex) {
                order = childCount - 1 - i + focusedChildIndex;
            }
            if (order >= 0) {
                i = order;
            }
        }
        return i;
    }

    public void setStateFocus(FocusableItem item) {
        // Starts the item's focus animation when it has one. Items without one only receive
        // setFocused.
        if (item != null && item instanceof View && item.getFocusAnimation() != null) {
            ((ScaleAnimation) item.getFocusAnimation()).setZAdjustment(Animation.ZORDER_TOP);
            ((View) item).startAnimation(item.getFocusAnimation());
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        //当父节点获取到焦点的时候，再调用子节点的焦点动画
        if (gainFocus) {
            // Reapplying the same index restores the highlight and scale that were cleared when
            // focus was lost.
            setCurrentFocus(currentIndex);
        } else {
            FocusableItem item = getFocusableAt(currentIndex);
            if (item != null && item instanceof View) {
                ((View) item).clearAnimation();
                item.setFocused(false);
            }
        }
    }

    public void setActive(boolean active) {
        // Propagates to every collected item, which controls whether each one holds its scale and
        // draws its top-left icon.
        for (int i = 0; i < focusables.size(); i++) {
            FocusableItem item = focusables.valueAt(i);
            if (item != null) {
                item.setActive(active);
            }
        }
    }

    private FocusableItem getFocusableAt(int index) {
        if (focusables != null) {
            return focusables.get(index);
        }
        return null;
    }

    private int findNextFocus(int direction) {
        int focus = -1;
        // Returns -1 when there is no current item or it is not a View, so the key is left
        // unhandled.
        FocusableItem item = focusables.get(currentIndex);
        if (item == null || !(item instanceof View)) {
            return focus;
        }
        Rect r = getItemBounds(item);
        int right = r.right;
        int top = r.top;
        int left = r.left;
        int bottom = r.bottom;
        int w = ((View) item).getWidth();
        int h = ((View) item).getHeight();
        FocusableItem nextView = null;

        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:

                long nextDistance = Long.MAX_VALUE;
                long sameRowDistance = Long.MAX_VALUE;

                int sameRowFocus = -1;
                for (int i = 0; i < focusables.size(); i++) {
                    nextView = null;
                    FocusableItem candidate = focusables.get(i);
                    if (direction == FOCUS_RIGHT) {
                        nextView = item.getRightItem();
                    } else if (direction == FOCUS_LEFT) {
                        nextView = item.getLeftItem();
                    }
                    // A registered explicit neighbour wins immediately. Its key is returned as
                    // soon as the loop reaches it.
                    if (nextView != null && nextView == candidate) {
                        return i;
                    }
                    r = getItemBounds(candidate);
                    if (r == null) {
                        continue;
                    }
                    if (!(candidate instanceof View)
                            || ((View) candidate).getVisibility() != VISIBLE
                            || !candidate.isSelectable()) {
                        continue;
                    }

                    int dx = 0;
                    if (direction == View.FOCUS_RIGHT) {
                        dx = (r.left - right);
                    } else if (direction == View.FOCUS_LEFT) {
                        dx = (left - r.right);
                    }
                    // dx is the edge gap in the direction of travel. Overlapping candidates and
                    // those behind, including the current item when it has width, have negative dx
                    // and are skipped.
                    if (dx >= 0) {
                        // Candidates with the same top edge are preferred, with ties going to the
                        // later key. For example, if B is 10 pixels right but lower and A is 20
                        // pixels right on the same row, B may be chosen first, but finding A
                        // switches focus to A.
                        if (dx <= sameRowDistance && r.top == top) {
                            sameRowDistance = dx;
                            sameRowFocus = i;
                            focus = i;
                        } else if (sameRowFocus == -1) {
                            // Before any same-row match is found, candidates compete by squared
                            // distance: the edge gap plus the vertical offset between centres.
                            int dy = Math.abs((r.top + r.height() / 2 - top - h / 2));
                            long distance = dx * dx + dy * dy;
                            if (distance < nextDistance) {
                                nextDistance = distance;
                                focus = i;
                            }
                        }
                    }
                }
                break;
            case FOCUS_UP:
            case FOCUS_DOWN:
                // Reached only through FOCUS_UP or FOCUS_DOWN, which dispatchKeyEvent never
                // passes.
                long nextVerticalDistance = Long.MAX_VALUE;
                for (int i = 0; i < focusables.size(); i++) {
                    nextView = null;
                    FocusableItem candidate = focusables.get(i);

                    if (direction == FOCUS_UP) {
                        nextView = item.getUpItem();
                    } else if (direction == FOCUS_DOWN) {
                        nextView = item.getDownItem();
                    }
                    if (nextView != null && nextView == candidate) {
                        return i;
                    }

                    r = getItemBounds(candidate);
                    if (!(candidate instanceof View)
                            || ((View) candidate).getVisibility() != VISIBLE
                            || !candidate.isSelectable()) {
                        continue;
                    }

                    int dy = 0;
                    if (direction == View.FOCUS_UP) {
                        dy = (top - r.bottom);
                    } else if (direction == View.FOCUS_DOWN) {
                        // Equals r.top minus the current bottom. As with up, rows that touch or
                        // overlap (dy of 0 or less) are excluded.
                        dy = r.top - h - top;
                    }

                    if (dy > 0) {
                        int dx = r.left + r.width() / 2 - left - w / 2;
                        dx = Math.abs(dx);

                        long distance = dy * dy + dx * dx;
                        if (distance < nextVerticalDistance) {
                            nextVerticalDistance = distance;
                            focus = i;
                        }
                    }
                }
                break;

            default:
                break;
        }
        return focus;
    }

    /**
     * Takes effect at the next scrollTo; no scroll is started here.
     */
    public void setMaxScrollWidth(int maxScrollWidth) {
        this.maxScrollWidth = maxScrollWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After the FrameLayout pass, the laid-out bounds of each pinned view are stored as the
        // base positions that scrollTo offsets by x.
        super.onLayout(changed, left, top, right, bottom);
        if (items != null && items.size() > 0) {
            for (ViewBounds bounds : items) {
                View view = bounds.view;
                bounds.bounds.left = view.getLeft();
                bounds.bounds.right = view.getRight();
                bounds.bounds.top = view.getTop();
                bounds.bounds.bottom = view.getBottom();
            }
        }
    }
}
