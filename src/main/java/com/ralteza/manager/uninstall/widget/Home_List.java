/*
 * A vertical list view that lays out fixed-height rows from a BaseAdapter itself, keeps laid-out
 * rows in the recycler's position map and reuses dropped rows from its scrap list. It draws a
 * focus frame behind the rows while focused. Up and down keys either slide that frame to a
 * neighbouring row that is already laid out, or start a Scroller-driven scroll that onLayout
 * applies step by step through fillFromOffset. A key press stores pendingPosition, and the next
 * computeScroll turns it into scrollToPosition, which posts the selection runnable. Static
 * accessors let the observer, runnables and gesture listener read and change private state such as
 * selectedPosition, dataChanged and the recycler.
 */
package com.ralteza.manager.uninstall.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

import unnamed.CheckState;
import unnamed.HomeListDataSetObserver;
import unnamed.HomeListLayoutRunnable;
import unnamed.HomeListGestureListener;
import unnamed.HomeListSelectionRunnable;
import unnamed.ScrollStateSource;
import unnamed.HomeListRecycler;
import unnamed.ViewHelper;
import unnamed.DrawableProvider;
import unnamed.FocusFrame;
import unnamed.SlideAnimation;

public class Home_List extends AdapterView implements DrawableProvider {

    /**
     * Consulted only for left and right keys: its canScrollBack or canScrollForward result decides
     * whether the key is consumed. While it is null, those keys fall through to super.onKeyDown.
     */
    private ScrollStateSource keyClickFunction;

    // Accessors used by the list's helper classes.
    public static int getSelectedPosition(Home_List homeList) {

        return homeList.selectedPosition;
    }

    public static void scrollToFirst(Home_List homeList) {
        homeList.scrollToPosition(0);
    }

    /**
     * Only stores the index and returns it. focusRect is not moved, so callers use
     * refreshFocusRect to put the frame on the new row.
     */
    public static int setSelectedPosition(Home_List homeList, int position) {
        homeList.selectedPosition = position;
        return position;
    }

    public static HomeListRecycler getRecycler(Home_List homeList) {
        return homeList.recycler;
    }

    public static Rect itemRectOf(Home_List homeList, int index) {
        return homeList.getItemRect(index);
    }

    /**
     * The next onLayout then removes every child and clears the active map before refilling. It
     * always returns true.
     */
    public static boolean markDataChanged(Home_List homeList) {
        homeList.dataChanged = true;
        return true;
    }

    /**
     * A nonzero delta shifts the rows by that many pixels, as described on fillFromOffset.
     */
    public static void fillFrom(Home_List homeList, int scrollDelta) {
        homeList.fillFromOffset(scrollDelta);
    }

    /**
     * Moves every laid-out row to the scrap list and takes it out of the list.
     */
    public static void recycleAllViews(Home_List homeList) {
        for (int i = 0; i < homeList.recycler.activeViews.size(); i++) {
            View item = homeList.recycler.activeViews.valueAt(i);
            if (item != null) {
                homeList.recycler.scrapViews.add(item);
            }
        }
        // The map is cleared after copying, so the next fill asks the adapter for every row again.
        // Null slots left by fillFromOffset are skipped by the check above.
        homeList.recycler.activeViews.clear();
        homeList.removeAllViewsInLayout();
    }

    public static Rect getFocusRect(Home_List homeList) {
        return homeList.focusRect;
    }

    public static SlideAnimation getFocusAnimator(Home_List homeList) {
        return homeList.focusAnimator;
    }

    public static int getPendingPosition(Home_List homeList) {
        return homeList.pendingPosition;
    }

    public static void refreshFocusRect(Home_List homeList) {
        homeList.resetFocusRect();
    }

    public static int setPendingPosition(Home_List homeList, int position) {
        homeList.pendingPosition = position;
        return position;
    }

    private final String tag = "Home_ist_A";
    private BaseAdapter adapter;
    private int selectedPosition = 0;
    private boolean dataChanged = false;

    /**
     * Serves as both the row height and the unit for converting rows into scroll pixels. Unlike
     * itemWidth, it is not scaled in the constructor.
     */
    private int itemHeight = 45;
    private int itemWidth = 140;
    private int startOffset = 0;
    private int viewWidth  = 0 ;
    /**
     * onMeasure sets the height to this many rows plus half a row, for example 45 * 8 + 22 = 382
     * px with the defaults.
     */
    private int maxShowItemCount = 8;
    /**
     * Holds the position-to-view map, the scrap list, firstVisiblePos, topOffset and
     * lastLaidOutPos, which fillFromOffset reads and updates.
     */
    private HomeListRecycler recycler = new HomeListRecycler(this, (byte) 0);

    private Rect focusRect = new Rect();
    /**
     * -1 means no move is pending. Direction keys set it, and computeScroll consumes it and resets
     * it.
     */
    private int pendingPosition = -1;

    private CheckState focusedItem;
    /**
     * lastScrollY is the Scroller's Y at the previous layout pass, and scrollDelta is the pixel
     * shift the next fillFromOffset applies. scrollTarget is -1 while no target row is set.
     */
    private int lastScrollY = 0;
    private boolean scrolling = false;
    private int scrollTarget = -1;
    private int scrollDelta = 0;
    private HomeListSelectionRunnable positionScroller = new HomeListSelectionRunnable(
            this);
    private DataSetObserver dataObserver = new HomeListDataSetObserver(this);
    private Runnable scrollRunnable = new HomeListLayoutRunnable(this);
    private GestureDetector.OnGestureListener gestureListener = new HomeListGestureListener(
            this);
    private double scaleX;
    private double scaleY;
    private double scale;
    private StateListDrawable focusDrawable;

    private Paint paint ;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private SlideAnimation focusAnimator;

    public Home_List(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Ratios to a 1280x672 design size, with scale as the smaller one. On 1920x1080, scaleX is
        // 1.5 and scaleY is about 1.607, so itemWidth becomes rint(140 * 1.607) = 225.
        scaleX = MyApplication.screenWidth / 1280.0;
        scaleY = MyApplication.screenHeight / 672.0;
        scale = Math.min(scaleX, scaleY);

        // The cast requires this resource to be a state-list selector; otherwise the constructor
        // throws ClassCastException.
        focusDrawable = (StateListDrawable) getResources().getDrawable(
                R.drawable.homelist_selector_black_focus);
        paint = new Paint();
        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new Scroller(context, new LinearInterpolator());
        focusAnimator = new SlideAnimation();
        itemWidth =  (int)Math.rint(140*scaleY);


    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Adapters that are not BaseAdapter fail this cast with ClassCastException.
        setAdapter((BaseAdapter) adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn before super.dispatchDraw, so it sits behind the rows. Copying this
        // view's drawable state lets the selector pick its focused variant.
        if (this.hasFocus()) {
        	
            focusDrawable.setState(getDrawableState());
            focusDrawable.setBounds(focusRect);
            focusDrawable.draw(canvas);
            
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advance the focus frame animation while it is running.
        SlideAnimation animation = focusAnimator;
        boolean focusMoving = false;
        if (!animation.finished) {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - animation.startTime;
            if (elapsed < animation.duration) {
                float progress = (float) elapsed / animation.duration;
                float interpolation = animation.interpolator.getInterpolation(progress);
                animation.currentRect.left = animation.startRect.left + (int) (animation.dx * interpolation);
                animation.currentRect.top = animation.startRect.top + (int) (animation.dy * interpolation);
                animation.currentRect.right = animation.startRect.right + (int) (animation.dw * interpolation);
                animation.currentRect.bottom = animation.startRect.bottom + (int) (animation.dh * interpolation);
            } else {
                // Once elapsed reaches the duration, the frame snaps exactly to endRect and is
                // marked finished. focusMoving still becomes true, so this last position is drawn.
                animation.currentRect.left = animation.endRect.left;
                animation.currentRect.right = animation.endRect.right;
                animation.currentRect.top = animation.endRect.top;
                animation.currentRect.bottom = animation.endRect.bottom;
                animation.finished = true;
            }
            focusMoving = true;
        }

        if (focusMoving) {
            // Assigns the animator's rect object itself, so later set calls on focusRect also
            // write into currentRect.
            focusRect = focusAnimator.currentRect;
            invalidate();
        }

        // Resetting to -1 makes the scroll run once per key press rather than on every frame.
        if (pendingPosition != -1) {
            scrollToPosition(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Computes how far the row lies outside the view: a positive yOffset when its bottom passes
     * the height, negative when its top is above 0. For example, with height 382 and row bottom
     * 405, it scrolls by 23. A row that is not laid out gives an empty rect and no scroll.
     * removeCallbacks first means only the latest posted position runs.
     */
    private void scrollToPosition(int position) {
        int yOffset = 0;
        Rect focusItem =  getItemRect(position);
        if (focusItem.bottom > getMeasuredHeight()) {
            yOffset = focusItem.bottom - getMeasuredHeight();
        } else if(focusItem.top < 0) {
            yOffset = focusItem.top;
        }
        if (yOffset != 0) {
            startScroll(yOffset);
        }
        removeCallbacks(positionScroller);
        positionScroller.position = position;
        postDelayed(positionScroller, 50);

    }

    /**
     * Keeps the row's tag as focusedItem only when the row is a RelativeLayout. A tag that is not
     * a CheckState makes the cast throw; the exception is swallowed and the previous value stays.
     */
    public final void saveItemTag(View v) {
        try {

            if ((v instanceof RelativeLayout)) {
                this.focusedItem = (CheckState) v.getTag();
            }
        } catch (Exception e) {

        }

    }
    /**
     * fillFromOffset calls this method for every row except the selected one, so focusedItem ends
     * as the tag of the last RelativeLayout row laid out.
     */
    public final void saveItemTagForLayout(View v) {
        try {

            if ((v instanceof RelativeLayout)) {
                this.focusedItem = (CheckState) v.getTag();
            }
        } catch (Exception e) {

        }

    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,Rect previouslyFocusedRect) {
        // Snaps the frame to the selected row, then reports the gain or loss of focus and this
        // view's bounds to the enclosing FocusFrame, if ViewHelper finds one.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        resetFocusRect();
        Rect bounds = ViewHelper.getViewBounds(this);
        bounds.offset(0, 0);
        FocusFrame scrollView = ViewHelper.findFocusFrame(this);
        if (scrollView != null){
            scrollView.setFocusState(gainFocus, this, bounds);
        }
    }

    private void resetFocusRect() {
        focusRect.set(getItemRect(selectedPosition));
    }

    /**
     * Returns a new Rect on each call. The rect stays empty (all zeros) when getViewAt gives no
     * view for the position.
     */
    private Rect getItemRect(int position) {
        View v = recycler.getViewAt(position);
        Rect rt = new Rect();
        if (v != null) {
            rt.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }
        return rt;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        boolean handled = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
            // Only a press shorter than the long-press timeout clicks the selected row. The
            // confirm keys are consumed either way, so super never handles them.
            if (event.getEventTime() - event.getDownTime() < ViewConfiguration
                    .getLongPressTimeout()) {

                performItemClick(recycler.getViewAt(selectedPosition),
                        selectedPosition,
                        getItemIdAtPosition(selectedPosition));

            }
            handled = true;
            break;
        default:
            break;
        }

        return handled || super.onKeyUp(keyCode, event);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return handleDirectionKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    /**
     * Consumes every key while the frame animation is still running, so presses cannot stack. A
     * laid-out neighbour gets the frame slid to it over 150 ms. Otherwise the list scrolls, and
     * pendingPosition later scrolls the row fully into view in computeScroll.
     */
    private boolean handleDirectionKey(int keyCode) {
        boolean handled = false;
        if (!focusAnimator.finished)
            return true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (selectedPosition < adapter.getCount() - 1) {
                pendingPosition = selectedPosition + 1;
                if(recycler.getViewAt(pendingPosition) != null){
                	Rect rt = new Rect();
                	View v = recycler.getViewAt(pendingPosition);
                	rt.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());                	
                	focusAnimator.start(focusRect, rt, 150);
                	invalidate();
                	handled = true;
                }else 
                if (pendingPosition > recycler.lastLaidOutPos) {
                    int delta;

                    // Scrolls enough rows to reach the target row, plus the hidden rest of a
                    // partly shown row. With lastLaidOutPos 8 and pendingPosition 9, the delta is
                    // 45 when topOffset is 0, and 45 + 45 - 10 = 80 when topOffset is 10.
                    if (recycler.topOffset == 0) {
                        delta = (pendingPosition - recycler.lastLaidOutPos) * itemHeight;
                    } else {
                        delta = (pendingPosition - recycler.lastLaidOutPos) * itemHeight
                                + itemHeight - recycler.topOffset;
                    }

                    startScroll(delta);
                    handled = true;
                } else {
                    if (selectedPosition < recycler.firstVisiblePos) {
                        // Gives a negative delta that scrolls back up. With firstVisiblePos 5,
                        // pendingPosition 3 and topOffset 10, it is -90 - 10 = -100.
                        startScroll((pendingPosition - recycler.firstVisiblePos)
                                * itemHeight - recycler.topOffset);
                        handled = true;
                    }

                }
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            if (selectedPosition > 0) {
                pendingPosition = selectedPosition - 1;
                if(recycler.getViewAt(pendingPosition) != null){
                	Rect rt = new Rect();
                	View v = recycler.getViewAt(pendingPosition);
                	rt.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                	                	
                	focusAnimator.start(focusRect, rt, 150);
                	invalidate();
                	handled = true;
                }else if (pendingPosition > recycler.lastLaidOutPos) {
                    int delta = recycler.topOffset == 0 ? (pendingPosition - recycler.lastLaidOutPos)
                            * itemHeight
                            : (pendingPosition - recycler.lastLaidOutPos) * itemHeight
                                    + itemHeight - recycler.topOffset;
                    startScroll(delta);
                    handled = true;
                } else
                    if (pendingPosition < recycler.firstVisiblePos) {
                        // Same upward formula as the down branch: the rows between the target and
                        // the first visible row, plus the topOffset pixels already scrolled off.
                        int delta = (pendingPosition - recycler.firstVisiblePos)
                                * itemHeight - recycler.topOffset;
                        startScroll(delta);
                        handled = true;
                    }
            }
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:

            // Any exception from the callback is printed, and the key is then left unhandled.
            try {
                if (keyClickFunction != null) {
                    handled = keyClickFunction.canScrollBack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:

            try {
                if (keyClickFunction != null) {
                    handled = keyClickFunction.canScrollForward();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        default:
            break;
        }
        return handled;
    }


    /**
     * Takes effect at the next measure pass; no relayout is requested here.
     */
    public void setMaxShowItemCount(int count) {
        this.maxShowItemCount = count;
    }

    /**
     * The Scroller runs from 0 to delta over 200 ms. lastScrollY is reset so the first layout step
     * moves by currY, and requestLayout starts the onLayout scroll loop.
     */
    private void startScroll(int delta) {
        scrolling = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, 200);
        requestLayout();
    }

    /**
     * The old adapter is unregistered so its changes no longer reach this list. The scroll state
     * then returns to the top, and the new adapter must be non-null for the register call.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        
        recycler.firstVisiblePos = 0;
        recycler.topOffset = 0;
        
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);

        dataChanged = true;
        requestLayout();

    }

    @Override
    public View getSelectedView() {
        // Always null. Selection is tracked in selectedPosition and moved by keys, setFirstSelect
        // and the helper runnables, not through AdapterView's selection API.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch event goes to the gesture detector, which calls HomeListGestureListener. Its
        // result is returned as this view's result.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec and is cached in viewWidth for measuring and laying
        // out rows. The height ignores the spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();

        viewWidth  = selfWidth;

        selfHeight = itemHeight * maxShowItemCount + (int) (itemHeight * 0.5);
 
        setMeasuredDimension(viewWidth, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // After a data change, every child is detached and the map cleared without moving those
        // rows to scrap, so the fill below asks the adapter for fresh views.
        if (dataChanged) {
            removeAllViewsInLayout();
            recycler.activeViews.clear();
            dataChanged = false;
        }
        if (adapter == null || adapter.getCount() == 0)
            return;
        fillFromOffset(scrollDelta);

        // Stops scrolling once the target row is the last laid out and fits. Otherwise it sets a 2
        // px step and posts the runnable. A running Scroller then overrides that step with the
        // pixels it moved since the last pass, for example currY 18 then 36 gives two steps of 18.
        if (scrolling) {
            int lastLaidOutPos = recycler.lastLaidOutPos;
            // Relies on the row at lastLaidOutPos being present in the recycler after the fill
            // above.
            int lastBottom = recycler.getViewAt(lastLaidOutPos)
                    .getBottom();
            if (lastLaidOutPos == scrollTarget
                    && lastBottom <= getMeasuredHeight()) {
                scrollTarget = -1;
                scrolling = false;
            } else {
                scrollDelta = 2;
                post(scrollRunnable);

            }

            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                scrollDelta = currY - lastScrollY;
                lastScrollY = currY;                
                
                focusRect = getItemRect(selectedPosition);
                invalidate();
                post(scrollRunnable);

            } else {
                // When the Scroller has finished, the step and baseline return to 0 and the frame
                // is re-read from the selected row's current bounds.
                lastScrollY = 0;
                scrollDelta = 0;
                focusRect = getItemRect(selectedPosition);
                invalidate();
                scrolling = false;
            }

        }

    }
    public void setFirstSelect(int position){
    	try {
    		// The frame slides only for an index below the child count whose row exists.
    		// scrollToPosition runs for any index, and exceptions are printed.
    		if(position < this.getChildCount()){
            	if(recycler.getViewAt(position) != null){
                	Rect rt = new Rect();
                	View v = recycler.getViewAt(position);
                	rt.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                	focusAnimator.start(focusRect, rt, 150);
                	invalidate();
            	}
           }
    		scrollToPosition(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    /**
     * Lays out items starting from the current scroll state, moved by scrollDelta pixels.
     * recycler.firstVisiblePos is the index of the top item, recycler.topOffset is how many pixels
     * of that item are scrolled off the top (0 to itemHeight-1), and recycler.lastLaidOutPos ends
     * as the last index laid out.
     */
    private void fillFromOffset(int scrollDelta) {

        int firstVisiblePos = recycler.firstVisiblePos;
        int topOffset = recycler.topOffset;

        // Ignores an upward step when row 0 is on top and already at or below the top edge. It
        // also ignores a downward step when the adapter's last row is laid out with its bottom
        // above the view's bottom.
        if ((scrollDelta < 0 && firstVisiblePos == 0
                && recycler.getViewAt(firstVisiblePos).getTop() >= 0)
                || (scrollDelta > 0
                        && recycler.lastLaidOutPos == adapter.getCount() - 1 && recycler
                        .getViewAt(recycler.lastLaidOutPos).getBottom() < getMeasuredHeight())) {
            return;
        }

        // Normalises topOffset into 0..itemHeight-1 by moving whole rows. With firstVisiblePos 3
        // and topOffset 10, a delta of -30 gives offset 25 at row 2, and a delta of 50 gives
        // offset 15 at row 4.
        topOffset += scrollDelta;
        if (topOffset < 0) {
            while (topOffset < 0) {
                topOffset += itemHeight;
                firstVisiblePos--;
            }
        } else {
            while (topOffset >= itemHeight) {
                topOffset -= itemHeight;
                firstVisiblePos++;
            }
        }
        // A step past row 0 is dropped before the recycler state is written, so nothing moves.
        if (firstVisiblePos < 0) {
            return;
        }
        recycler.firstVisiblePos = firstVisiblePos;
        recycler.topOffset = topOffset;

        int itemBottom = 0;
        
        int i;
        // Fills rows until one reaches the view's height or the adapter runs out. A row that is
        // already laid out is reused; otherwise the adapter gets a scrap view to convert, if there
        // is one.
        for (i = firstVisiblePos; itemBottom < getMeasuredHeight()
                && i < adapter.getCount(); i++) {
            View item = recycler.getViewAt(i);
            if (item == null) {
                if (adapter == null || adapter.getCount() == 0) {
                    item = null;
                } else {
                    item = adapter.getView(i, recycler.scrapViews.size() > 0 ? recycler.scrapViews
                            .removeFirst() : null, this);
                    item.measure(
                            MeasureSpec.makeMeasureSpec(viewWidth,
                                    MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(itemHeight,
                                    MeasureSpec.EXACTLY));
                }
                // addViewInLayout attaches the row without requesting another layout pass from
                // inside onLayout.
                addViewInLayout(item, -1, generateDefaultLayoutParams(), true);
                recycler.activeViews.put(i, item);

            }
            // With firstVisiblePos 2, topOffset 25 and i = 4, the row's top is 2 * 45 - 25 = 65
            // and its bottom is 110.
            int itemTop = ((i - firstVisiblePos) * itemHeight) - topOffset;
            
            itemBottom = itemTop + itemHeight;
            item.layout(0, itemTop, viewWidth, itemBottom );

            if (i == selectedPosition) {
                saveItemTag(item);

            } else {
                saveItemTagForLayout(item);
            }
            recycler.lastLaidOutPos = i;
        }
        // Rows outside [firstVisiblePos, lastLaidOutPos] go to the scrap list. Their slots are set to
        // null rather than removed, so the map size and keyAt indices stay stable during this loop.
        for (i = 0; i < recycler.activeViews.size(); i++) {
            int position = recycler.activeViews.keyAt(i);
            if (position < firstVisiblePos || position > recycler.lastLaidOutPos) {
                View item = recycler.activeViews.get(position);

                if (item != null) {
                    recycler.scrapViews.add(item);
                    // The row is detached and its slot set to null, so getViewAt gives no view for
                    // that position until a later fill lays the row out again.
                    removeViewInLayout(item);
                    recycler.activeViews.put(position, null);
                }
            }
        }

        invalidate();
    }

    /**
     * Replaces any earlier callback; null turns off the custom handling of left and right keys.
     */
    public void setOnKeyClickFunction(ScrollStateSource onKeyClickFunction) {
        this.keyClickFunction = onKeyClickFunction;
    }

	@Override
	public final Drawable getFocusDrawable() {

		// Always null: the focus drawable is drawn only inside dispatchDraw.
		return null;
	}

}
