/*
 * Lays out adapter items as a grid of equal cells that scrolls vertically by a pixel offset.
 * Touches go to a GestureDetector driven by an SFGridGestureListener bound to this view, and the
 * static accessors expose the offset and Scroller by instance. Each layout pass first copies any
 * running Scroller position into the offset. It then places items from the first visible row down
 * to the bottom edge, reusing views the recycler keeps by position, and finally detaches views
 * held for positions outside that range.
 */
package com.calvatix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import unnamed.SFGridGestureListener;
import unnamed.SFGridLayoutRunnable;
import unnamed.ViewRecycler;

public class SFGridView extends ViewGroup {
    private final String TAG = "SFGridView";
    private BaseAdapter adapter;

    private int itemWidth = 400;
    private int itemHeight = 200;
    private int columns = 3;
    private int rows = 3;


    private int horizontalSpacing = 10;
    private int verticalSpacing = 10;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new SFGridGestureListener(this);
    /**
     * Pixels scrolled from the top of the grid; dividing it by the row pitch itemHeight +
     * verticalSpacing gives the first visible row.
     */
    private int scrollOffset = 0;
    private ViewRecycler recycler;
    private android.widget.Scroller scroller;

    public SFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new ViewRecycler(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new Scroller(context);
    }

    public static int getScrollOffset(SFGridView sfGridView) {
        return sfGridView.scrollOffset;
    }

    public static void setScrollOffset(SFGridView sfGridView, int scrollOffset) {
        sfGridView.scrollOffset = scrollOffset;
    }

    public static Scroller getScroller(SFGridView sfGridView) {
        return sfGridView.scroller;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes only from the fields and ignores the parent's specs: with the defaults it
        // is (400 + 10) * 3 = 1230 by (200 + 10) * 3 = 630 pixels.
        setMeasuredDimension((itemWidth + horizontalSpacing) * columns, (itemHeight + verticalSpacing) * rows);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While the Scroller animation runs, computeScrollOffset advances it, the offset follows
        // its current Y, and an SFGridLayoutRunnable for this view is posted.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            Log.d(TAG, "computeScrollOffset " + scrollOffset);
            post(new SFGridLayoutRunnable(this));
        }

        if(adapter!=null&&adapter.getCount()>0){
            int itemCount = adapter.getCount();

            int i = 0;
            // With scrollOffset 450 and a row pitch of 210, firstVisibleRow is 2 and the loop
            // starts at item 6 for three columns.
            int firstVisibleRow = scrollOffset / (itemHeight + verticalSpacing);
            i=firstVisibleRow*columns;

            for ( ; i < itemCount; i++) {
                int row = i / columns;
                int col = i % columns;
                int x = col * (itemWidth + horizontalSpacing);
                // y is relative to this view's top, so item 6 above gets 420 - 450 = -30 and is
                // drawn partly clipped.
                int y = row * (itemHeight + verticalSpacing) - scrollOffset;
                // Items come in row order, so the first one whose top is at or below the bottom
                // edge ends the pass, and i keeps the first position not laid out.
                if (y>=this.getHeight()){
                    break;
                }
                View view = recycler.scrapViews.get(i);
                if (view == null) {
                    // A position with no kept view gets one from the adapter, which is offered the
                    // recycler's last view to convert; the result is sized to exactly one cell.
                    view = adapter.getView(i,recycler.takeLastView(),this);
                    view.measure(MeasureSpec.makeMeasureSpec(itemWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(itemHeight,MeasureSpec.EXACTLY));
                    this.addViewInLayout(view, -1, null, true);
                }
                recycler.scrapViews.put(i,view);
                view.layout(x, y, x + itemWidth, y + itemHeight);
            }
            // rows scrolled off the top
            for (int j = 0; j<firstVisibleRow*columns;j++){
                View view =  recycler.takeViewAt(j);
                if(view!=null){
                    this.removeViewInLayout(view);
                }
            }
            for (int k =i;k<itemCount;k++){
                View view =  recycler.takeViewAt(k);
                if(view!=null){
                    this.removeViewInLayout(view);
                }
            }


        }
    }
}
