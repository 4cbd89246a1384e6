package com.ralteza.manager.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import unnamed.DrawableProvider;
import unnamed.FocusFrame;
import unnamed.GridDataSetObserver;
import unnamed.GridGestureListener;
import unnamed.ViewHelper;
import unnamed.ViewRecycler;

/**
 * D-pad grid of fixed-size cells that holds views only for the rows on screen. It scrolls by its
 * own scrollY. The selection is its own position: the arrow keys move it and keep it on screen,
 * and a data change keeps it, clamped to the new count.
 */
public class SFGridView extends AdapterView<ListAdapter> implements DrawableProvider {

    public ListAdapter adapter;

    /**
     * GridGestureListener flings it; computeScroll follows it.
     */
    public OverScroller scroller;

    /**
     * Set by the screens once they have set the grid's sizes; the grid itself does not read it.
     */
    public boolean configured;

    protected int columnCount = 1;

    private int itemCount;
    private int rowCount;
    /**
     * Position of the first child; children are the cells firstPosition, firstPosition + 1, ...
     */
    private int firstPosition;
    private int selectedPosition = INVALID_POSITION;

    private int itemWidth;
    private int itemHeight;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Margins given by setOffset, in pixels.
     */
    private int offsetLeft;
    private int offsetTop;
    private int offsetBottom;

    /**
     * x of the first column and y of the first row in the grid's own coordinates, padding and
     * gravity included.
     */
    private int leftOffset;
    private int topOffset;

    private int gravity = Gravity.LEFT;
    private SFScrollbar scrollbar;
    private ViewRecycler recycler;
    private GridDataSetObserver dataSetObserver;
    private GestureDetector gestureDetector;

    public SFGridView(Context context) {
        this(context, null);
    }

    public SFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new ViewRecycler(this);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GridGestureListener(this));
        topOffset = getPaddingTop();
        // The grid keeps the focus itself and shows the selection on its cells.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // Accessors used by the grid's helper classes.
    public static int getItemCount(SFGridView view) {
        return view.itemCount;
    }

    public static void setItemCount(SFGridView view, int count) {
        view.itemCount = count;
    }

    public static int getFirstPosition(SFGridView view) {
        return view.firstPosition;
    }

    public static int getLeftOffset(SFGridView view) {
        return view.leftOffset;
    }

    public static int getTopOffset(SFGridView view) {
        return view.topOffset;
    }

    public static int getItemWidth(SFGridView view) {
        return view.itemWidth;
    }

    public static int getItemHeight(SFGridView view) {
        return view.itemHeight;
    }

    public static int getHorizontalSpacing(SFGridView view) {
        return view.horizontalSpacing;
    }

    public static int getVerticalSpacing(SFGridView view) {
        return view.verticalSpacing;
    }

    public static int getNumColumns(SFGridView view) {
        return view.columnCount;
    }

    /**
     * Drops every cell view into the recycler; the next layout binds the cells again.
     */
    public static void resetList(SFGridView view) {
        // The selected cell is shown unselected first, since its view may come back for another
        // position.
        if (view.getSelectedView() != null) {
            view.updateSelectionFocus(false, view.selectedPosition, view.selectedPosition);
        }
        for (int i = 0; i < view.recycler.scrapViews.size(); i++) {
            view.recycler.takeViewAt(view.recycler.scrapViews.keyAt(i));
        }
        view.removeAllViewsInLayout();
        view.firstPosition = 0;
        view.invalidate();
    }

    public void setScrollbar(SFScrollbar scrollbar) {
        this.scrollbar = scrollbar;
        updateScrollbar();
    }

    /**
     * Only the horizontal part is used: CENTER_HORIZONTAL centres the columns, anything else puts
     * them at the left.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    /**
     * Space left of the first column, above the first row and below the last row.
     */
    public void setOffset(int left, int top, int bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetBottom = bottom;
        this.topOffset = getPaddingTop() + top;
        requestLayout();
    }

    public void setColumnWidth(int columnWidth) {
        this.itemWidth = columnWidth;
        requestLayout();
    }

    public void setRowHeight(int rowHeight) {
        this.itemHeight = rowHeight;
        requestLayout();
    }

    public void setNumColumns(int numColumns) {
        this.columnCount = numColumns;
        updateRowCount();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter starts at the top with its first item selected.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        resetList(this);
        // Views made by the old adapter are never handed to the new one.
        recycler = new ViewRecycler(this);
        scroller.forceFinished(true);
        scrollTo(getScrollX(), 0);
        this.adapter = adapter;
        if (adapter != null) {
            dataSetObserver = new GridDataSetObserver(this);
            adapter.registerDataSetObserver(dataSetObserver);
            itemCount = adapter.getCount();
        } else {
            itemCount = 0;
        }
        changeSelection(itemCount > 0 ? 0 : INVALID_POSITION);
        updateRowCount();
        requestLayout();
        invalidate();
    }

    /**
     * Recounts the rows from the item count, clamps the selection to the items (none when there
     * are none) and applies the focusable state, which an AdapterView only has while its adapter
     * has items.
     */
    public void updateRowCount() {
        rowCount = columnCount > 0 ? (itemCount + columnCount - 1) / columnCount : 0;
        int position = selectedPosition;
        if (itemCount == 0) {
            position = INVALID_POSITION;
        } else if (position < 0) {
            position = 0;
        } else if (position >= itemCount) {
            position = itemCount - 1;
        }
        changeSelection(position);
        setFocusable(true);
        setFocusableInTouchMode(true);
        updateScrollbar();
    }

    /**
     * Height of all rows with the offsets and padding around them.
     */
    public int getContentHeight() {
        int height = topOffset + offsetBottom + getPaddingBottom();
        if (rowCount > 0) {
            height += rowCount * itemHeight + (rowCount - 1) * verticalSpacing;
        }
        return height;
    }

    /**
     * Scrolls by the distance, kept between the top and the end of the content.
     */
    public void scrollByDistance(int distance) {
        scrollToClamped(getScrollY() + distance);
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    @Override
    public View getSelectedView() {
        if (selectedPosition == INVALID_POSITION) {
            return null;
        }
        return getChildAt(selectedPosition - firstPosition);
    }

    /**
     * The position is clamped to the items.
     */
    @Override
    public void setSelection(int position) {
        if (itemCount == 0) {
            position = INVALID_POSITION;
        } else if (position < 0) {
            position = 0;
        } else if (position >= itemCount) {
            position = itemCount - 1;
        }
        changeSelection(position);
    }

    /**
     * Called whenever the selection or the grid's focus changes, and when the selected cell is
     * bound or let go. The selected cell is marked selected while the grid has focus; the old one
     * is unmarked.
     */
    public void updateSelectionFocus(boolean focused, int oldPosition, int newPosition) {
        if (oldPosition != newPosition && oldPosition != INVALID_POSITION) {
            View oldView = getChildAt(oldPosition - firstPosition);
            if (oldView != null) {
                oldView.setSelected(false);
            }
        }
        View view = getSelectedView();
        if (view != null) {
            view.setSelected(focused);
        }
    }

    /**
     * A tapped cell becomes the selection first, so listeners reading the selected position get
     * it.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (position != selectedPosition) {
            setSelection(position);
        }
        return super.performItemClick(view, position, id);
    }

    public boolean performItemLongClick(View view, int position, long id) {
        if (position != selectedPosition) {
            setSelection(position);
        }
        boolean handled = false;
        if (getOnItemLongClickListener() != null) {
            handled = getOnItemLongClickListener().onItemLongClick(this, view, position, id);
        }
        if (handled) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    /**
     * LEFT and RIGHT move within the row, UP and DOWN by a row (DOWN onto a shorter last row
     * lands on the last item); a key that would leave the grid is not consumed, so the focus can
     * move on. CENTER and ENTER click the selected item.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (adapter == null || itemCount == 0 || selectedPosition == INVALID_POSITION || columnCount <= 0) {
            return super.onKeyDown(keyCode, event);
        }
        int position = selectedPosition;
        int column = position % columnCount;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (column > 0) {
                changeSelection(position - 1);
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (column < columnCount - 1 && position + 1 < itemCount) {
                changeSelection(position + 1);
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            if (position >= columnCount) {
                changeSelection(position - columnCount);
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (position / columnCount < rowCount - 1) {
                changeSelection(Math.min(position + columnCount, itemCount - 1));
                return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            if (event.getRepeatCount() == 0) {
                performItemClick(getSelectedView(), position, adapter.getItemId(position));
            }
            return true;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops a running fling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && selectedPosition != INVALID_POSITION) {
            ensureVisible(selectedPosition);
        }
        updateSelectionFocus(gainFocus, selectedPosition, selectedPosition);
        // As Home_List does, the grid reports its focus to the enclosing focus frame with no
        // drawable, so the frame drops the highlight of the row that had the focus before.
        FocusFrame frame = ViewHelper.findFocusFrame(this);
        if (frame != null) {
            frame.setFocusState(gainFocus, this, ViewHelper.getViewBounds(this));
        }
    }

    /**
     * The grid draws no focus frame: its selected cell shows the focus.
     */
    @Override
    public Drawable getFocusDrawable() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int gridWidth = columnCount * itemWidth + (columnCount - 1) * horizontalSpacing;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            leftOffset = getPaddingLeft() + offsetLeft + (width - gridWidth) / 2;
        } else {
            leftOffset = getPaddingLeft() + offsetLeft;
        }
        topOffset = getPaddingTop() + offsetTop;
        updateRowCount();
        int maxScrollY = Math.max(0, getContentHeight() - getHeight());
        if (getScrollY() > maxScrollY) {
            // scrollTo refills the cells through onScrollChanged.
            scrollTo(getScrollX(), maxScrollY);
        } else {
            fillCells();
        }
        updateScrollbar();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        fillCells();
        updateScrollbar();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (getOverScrollMode() == OVER_SCROLL_NEVER) {
                int maxScrollY = Math.max(0, getContentHeight() - getHeight());
                int clamped = Math.max(0, Math.min(y, maxScrollY));
                if (clamped != y) {
                    scroller.abortAnimation();
                    y = clamped;
                }
            }
            if (y != getScrollY()) {
                scrollTo(getScrollX(), y);
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Moves the selection, keeps it on screen, updates the cells and tells the listener.
     */
    private void changeSelection(int position) {
        int oldPosition = selectedPosition;
        if (position == oldPosition) {
            return;
        }
        // The old cell is shown unselected while it is still the selected view, so an override
        // that styles getSelectedView() clears it too.
        if (oldPosition != INVALID_POSITION) {
            updateSelectionFocus(false, oldPosition, oldPosition);
        }
        selectedPosition = position;
        if (position != INVALID_POSITION) {
            ensureVisible(position);
        }
        updateSelectionFocus(isFocused(), oldPosition, position);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            if (position == INVALID_POSITION) {
                listener.onNothingSelected(this);
            } else {
                listener.onItemSelected(this, getSelectedView(), position, adapter.getItemId(position));
            }
        }
    }

    /**
     * Scrolls as little as needed to show the position's whole row with its top or bottom offset.
     */
    private void ensureVisible(int position) {
        if (getHeight() <= 0 || columnCount <= 0) {
            return;
        }
        int row = position / columnCount;
        int rowTop = topOffset + row * (itemHeight + verticalSpacing);
        int rowBottom = rowTop + itemHeight;
        int y = getScrollY();
        if (rowTop - topOffset < y) {
            y = rowTop - topOffset;
        } else if (rowBottom + offsetBottom + getPaddingBottom() > y + getHeight()) {
            y = rowBottom + offsetBottom + getPaddingBottom() - getHeight();
        }
        scrollToClamped(y);
    }

    private void scrollToClamped(int y) {
        int maxScrollY = Math.max(0, getContentHeight() - getHeight());
        y = Math.max(0, Math.min(y, maxScrollY));
        if (y != getScrollY()) {
            scroller.forceFinished(true);
            scrollTo(getScrollX(), y);
        }
    }

    /**
     * Binds the cells of the rows on screen, in position order, and lets the others go to the
     * recycler.
     */
    private void fillCells() {
        int rowSpan = itemHeight + verticalSpacing;
        if (adapter == null || itemCount == 0 || columnCount <= 0 || rowSpan <= 0) {
            firstPosition = 0;
            return;
        }
        int visibleTop = getScrollY() - topOffset;
        int visibleBottom = getScrollY() + getHeight() - topOffset;
        int first = visibleTop <= 0 ? 0 : visibleTop / rowSpan * columnCount;
        int last = visibleBottom <= 0 ? -1 : Math.min(itemCount - 1, ((visibleBottom - 1) / rowSpan + 1) * columnCount - 1);

        // The selected cell is unmarked before it leaves, as its view may be bound elsewhere.
        if (selectedPosition != INVALID_POSITION && (selectedPosition < first || selectedPosition > last)
                && getSelectedView() != null) {
            updateSelectionFocus(false, selectedPosition, selectedPosition);
        }

        detachAllViewsFromParent();
        for (int i = 0; i < recycler.scrapViews.size(); i++) {
            int position = recycler.scrapViews.keyAt(i);
            View view = recycler.scrapViews.valueAt(i);
            if (view != null && (position < first || position > last)) {
                recycler.takeViewAt(position);
                removeDetachedView(view, false);
            }
        }

        boolean selectedBound = false;
        for (int position = first; position <= last; position++) {
            View view = recycler.scrapViews.get(position);
            boolean bound = view == null;
            if (view != null) {
                attachViewToParent(view, -1, view.getLayoutParams());
            } else {
                view = adapter.getView(position, recycler.takeLastView(), this);
                LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(view, -1, params, true);
                recycler.scrapViews.put(position, view);
                if (position == selectedPosition) {
                    selectedBound = true;
                }
            }
            if (bound || view.isLayoutRequested() || view.getMeasuredWidth() != itemWidth
                    || view.getMeasuredHeight() != itemHeight) {
                view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
            int x = leftOffset + (position % columnCount) * (itemWidth + horizontalSpacing);
            int y = topOffset + (position / columnCount) * rowSpan;
            view.layout(x, y, x + itemWidth, y + itemHeight);
        }
        firstPosition = first <= last ? first : 0;
        if (selectedBound) {
            updateSelectionFocus(isFocused(), selectedPosition, selectedPosition);
        }
        invalidate();
    }

    private void updateScrollbar() {
        if (scrollbar != null) {
            scrollbar.setScrollPosition(getContentHeight(), getHeight(), getScrollY());
        }
    }
}
