/*
 * Draws a focus drawable behind whichever row child is focused, keeping the rect and the focused
 * view in fields that static accessors expose to helper listener classes. On key down it first
 * runs handleKeyCode, which clears the frame at the list edges or stops a running Scroller
 * animation, and then lets normal dispatch move focus. setChildFocusChange has to run after rows
 * are added, to attach the focus listeners. computeScroll moves focusRect along the Scroller to
 * animate the frame between rows.
 */
package com.ralteza.manager.diskinstall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ralteza.manager.R;

import unnamed.ItemFocusSelectedListener;
import unnamed.ItemFocusUnselectedListener;
import unnamed.ScrollButtonClickListener;
import unnamed.ScrollLayoutListener;

/**
 * Vertical list of rows, each holding the R.id.detail and R.id.bt_remove_all views. It draws a focus
 * drawable behind the focused one and moves it with the Scroller.
 */
public class DownloadScrollBtnLinearLayout extends LinearLayout {
   /**
    * DownloadScrollView reads this when restoring focus after a rebuild.
    */
   public boolean alternateFocus;
   private Drawable focusDrawable;
   /**
    * Frame bounds in this layout's coordinates. Null means no frame is drawn.
    */
   private Rect focusRect;
   /**
    * The view the frame follows. dispatchDraw draws the frame only while this view still has
    * focus.
    */
   private View focusedView;
   private Scroller scroller;
   /**
    * Row that gets focus back after a rebuild; -1 means none. DownloadScrollView clamps it to the
    * last row.
    */
   public int selectedIndex = -1;

   public static Rect getFocusRect(DownloadScrollBtnLinearLayout layout) {
      return layout.focusRect;
   }

   /**
    * The rect is created on first use. A null view falls back to the first row's R.id.detail view,
    * and with no rows the rect is left as it was.
    */
   public static void updateFocusRect(DownloadScrollBtnLinearLayout layout, View view) {
      if(layout.focusRect == null) {
         layout.focusRect = new Rect();
      }

      if(view == null && layout.getChildCount() > 0) {
         view = layout.getChildAt(0).findViewById(R.id.detail);
      }

      // the view's bounds are relative to its row, so add the row's offset
      if(view != null) {
         // The casts require each target view's direct parent to be a RelativeLayout. For example,
         // a detail view with top 5 in a row whose top is 120 gives a rect top of 125.
         int parentLeft = ((RelativeLayout)view.getParent()).getLeft();
         int parentTop = ((RelativeLayout)view.getParent()).getTop();
         layout.focusRect.left = view.getLeft() + parentLeft;
         layout.focusRect.right = parentLeft + view.getRight();
         layout.focusRect.top = view.getTop() + parentTop;
         layout.focusRect.bottom = parentTop + view.getBottom();
      }

   }

   public static View setFocusedView(DownloadScrollBtnLinearLayout layout, View view) {
      layout.focusedView = view;
      return view;
   }

   public static Scroller getScroller(DownloadScrollBtnLinearLayout layout) {
      return layout.scroller;
   }

   public DownloadScrollBtnLinearLayout(Context context) {
      super(context);
      this.init(context);
   }

   public DownloadScrollBtnLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context);
   }

   private boolean handleKeyCode(int keyCode) {
      boolean handled = false;
      switch(keyCode) {
      case KeyEvent.KEYCODE_DPAD_UP:
         try {
            // Up from either view in the first row drops the frame and redraws, and dispatch then
            // continues. From any other row, only a running animation is aborted and the rect
            // cleared.
            if(this.focusedView != this.getChildAt(0).findViewById(R.id.detail) && this.focusedView != this.getChildAt(0).findViewById(R.id.bt_remove_all)) {
               if(!this.scroller.isFinished()) {
                  this.scroller.abortAnimation();
                  this.focusRect = null;
               }

               return handled;
            }

            this.focusedView = null;
            this.scroller.abortAnimation();
            this.focusRect = null;
            this.invalidate();
         } catch (Exception e) {
            e.printStackTrace();
            // With no rows, getChildAt returns null and the call throws; the exception is caught
            // and the key counts as unhandled.
            return false;
         }
         break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
         try {
            // On the last row nothing changes. On any other row, a running animation is aborted
            // and the rect cleared.
            if(this.focusedView != this.getChildAt(this.getChildCount() - 1).findViewById(R.id.detail) && this.focusedView != this.getChildAt(this.getChildCount() - 1).findViewById(R.id.bt_remove_all)) {
               if(!this.scroller.isFinished()) {
                  this.scroller.abortAnimation();
                  this.focusRect = null;
               }

               return handled;
            }

            return handled;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      case KeyEvent.KEYCODE_DPAD_LEFT:
         try {
            // Left from an R.id.detail view drops the frame.
            if(this.focusedView != null && this.focusedView.getId() == R.id.detail) {
               this.focusedView = null;
               this.scroller.abortAnimation();
               this.focusRect = null;
               this.invalidate();
               return handled;
            }

            return handled;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }

      return handled;
   }

   private void init(Context context) {
      this.setOrientation(LinearLayout.VERTICAL);
      this.scroller = new Scroller(context, new LinearInterpolator());
      this.focusDrawable = this.getResources().getDrawable(2130837601);
      this.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      // Drawn before super.dispatchDraw so the frame sits behind the children.
      if(this.focusRect != null && this.focusedView != null && this.focusedView.isFocused()) {
         this.focusDrawable.setBounds(this.focusRect);
         this.focusDrawable.draw(canvas);
      }

      super.dispatchDraw(canvas);
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      switch(event.getAction()) {
      // Key down falls through, so every event also reaches normal dispatch.
      case KeyEvent.ACTION_DOWN:
         this.handleKeyCode(event.getKeyCode());
      default:
         return super.dispatchKeyEvent(event);
      }
   }

   /**
    * Call this after rows are added or replaced. It resets the frame, then gives each row's detail
    * view an ItemFocusUnselectedListener and its bt_remove_all view an ItemFocusSelectedListener.
    * Every row must hold both ids, or findViewById returns null and this throws.
    */
   public void setChildFocusChange() {
      this.focusedView = null;
      this.scroller.abortAnimation();
      this.focusRect = null;

      for(int i = 0; i < this.getChildCount(); ++i) {
         this.getChildAt(i).findViewById(R.id.detail).setOnFocusChangeListener(new ItemFocusUnselectedListener(this));
         this.getChildAt(i).findViewById(R.id.bt_remove_all).setOnFocusChangeListener(new ItemFocusSelectedListener(this));
      }

   }

   public void setChildOnclick() {
      for(int i = 0; i < this.getChildCount(); ++i) {
         // Each row gets its own ScrollButtonClickListener bound to this layout.
         this.getChildAt(i).setOnClickListener(new ScrollButtonClickListener(this));
      }

   }

   @Override
   public void computeScroll() {
      // While the animation runs, each step moves the rect's top-left corner to the scroller's
      // current point and keeps its size. Right and bottom are set first because width() and
      // height() still read the old left and top. For example, rect 0,100,400,180 at point 0,140
      // becomes 0,140,400,220.
      if(this.scroller != null && this.scroller.computeScrollOffset()) {
         this.focusRect.right = this.scroller.getCurrX() + this.focusRect.width();
         this.focusRect.bottom = this.scroller.getCurrY() + this.focusRect.height();
         this.focusRect.left = this.scroller.getCurrX();
         this.focusRect.top = this.scroller.getCurrY();
         this.invalidate();
      }

   }
}
