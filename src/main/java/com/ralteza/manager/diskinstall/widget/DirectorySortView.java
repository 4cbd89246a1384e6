/*
 * Horizontal row of two sort tabs, default and by size, with one tab selected at a time. The tab
 * changes either by a click or by D-pad left and right while the row receives key dispatch. Each
 * change updates every tab's selected state, passes the new index to the registered ModeListener
 * and, if the row is focused, moves a FocusFrame found through ViewHelper so it surrounds the
 * selected tab. selectedIndex is the state shared by the click and key paths, and onFocusChanged
 * and onLayout keep the frame in step with focus and position.
 */
package com.ralteza.manager.diskinstall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralteza.manager.R;

import unnamed.DrawableProvider;
import unnamed.FocusFrame;
import unnamed.ModeListener;
import unnamed.SelectableTextView;
import unnamed.ViewHelper;

public class DirectorySortView extends LinearLayout implements View.OnClickListener, DrawableProvider {
   /**
    * Tabs are added in this order. Its length sets the limit for the right key, and index 0 starts
    * selected.
    */
   private static final int[] tabLabels = new int[]{R.string.sort_default, R.string.sort_by_size};
   protected FocusFrame focusHelper;
   /**
    * Starts at 0 to match the tab that addTabs marks selected.
    */
   private int selectedIndex;
   private ModeListener sortListener;

   public DirectorySortView(Context context) {
      this(context, null);
   }

   public DirectorySortView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public DirectorySortView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.addTabs();
   }

   private void addTabs() {
      Context context = this.getContext();
      int count = tabLabels.length;

      for(int i = 0; i < count; ++i) {
         SelectableTextView tab = new SelectableTextView(context);
         tab.setGravity(Gravity.CENTER);
         boolean selected;
         if(i == 0) {
            selected = true;
         } else {
            selected = false;
         }

         tab.setSelected(selected);
         tab.setText(tabLabels[i]);
         tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
         tab.setOnClickListener(this);
         tab.setBackgroundResource(R.drawable.sort_tab_bg);
         // Sizes and margin are raw pixels and are not scaled. Two 197 px tabs with one 29 px gap
         // give a row 423 px wide, because the last tab gets no right margin.
         LayoutParams params = new LayoutParams(197, 62);
         if(i != count - 1) {
            params.rightMargin = 29;
         }

         this.addView(tab, params);
      }

   }

   private void selectTab(int index) {
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         boolean selected;
         if(index == i) {
            selected = true;
         } else {
            selected = false;
         }

         child.setSelected(selected);
      }

      // The listener is told only after every tab's selected state has changed.
      this.invalidate();
      if(this.sortListener != null) {
         this.sortListener.onModeChanged(index);
      }

      if(this.isFocused()) {
         this.updateFocusFrame(true);
      }

   }

   private void updateFocusFrame(boolean focused) {
      // The frame is looked up again on each call, so this does nothing until ViewHelper finds
      // one.
      this.focusHelper = ViewHelper.findFocusFrame(this);
      if(this.focusHelper != null) {
         // Null bounds go to setFocusState unchanged. For example, a tab at 0,0,197,62 becomes
         // -37,-37,234,99 after the growth below.
         Rect bounds = ViewHelper.getViewBounds(this.getChildAt(this.selectedIndex));
         // grow the bounds so the focus frame surrounds the selected tab
         if(bounds != null) {
            bounds.left += -37;
            bounds.top += -37;
            bounds.right += 37;
            bounds.bottom += 37;
         }

         this.focusHelper.setFocusState(focused, this, bounds);
      }

   }

   @Override
   public final Drawable getFocusDrawable() {
      return this.getResources().getDrawable(R.drawable.focus_frame_light);
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      boolean handled = false;
      // Only key-down events are checked, and others map to -1.
      switch(event.getAction() == KeyEvent.ACTION_DOWN?event.getKeyCode():-1) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
         // Left stops at index 0 and right stops at the last tab. At either edge the key stays
         // unhandled and falls to super, which lets focus leave the row. With two tabs, right acts
         // only from index 0.
         if(this.selectedIndex > 0) {
            --this.selectedIndex;
            this.selectTab(this.selectedIndex);
            handled = true;
         }
         break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
         if(this.selectedIndex + 1 < tabLabels.length) {
            ++this.selectedIndex;
            this.selectTab(this.selectedIndex);
            handled = true;
         }
      }

      if(!handled) {
         handled = super.dispatchKeyEvent(event);
      }

      return handled;
   }

   @Override
   public void onClick(View view) {
      // The clicked tab's position becomes selectedIndex, so key navigation continues from it. A
      // view that is not a child deselects every tab and leaves the index unchanged.
      int i = 0;

      for(int childCount = this.getChildCount(); i < childCount; ++i) {
         View child = this.getChildAt(i);
         if(child == view) {
            child.setSelected(true);
            this.selectedIndex = i;
         } else {
            child.setSelected(false);
         }

         boolean selected;
         if(child == view) {
            selected = true;
         } else {
            selected = false;
         }

         child.setSelected(selected);
      }

      this.invalidate();
      if(this.sortListener != null) {
         this.sortListener.onModeChanged(this.selectedIndex);
      }

      if(this.isFocused()) {
         this.updateFocusFrame(true);
      }

   }

   @Override
   protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
      // Runs on both gain and loss, so the frame is shown or cleared together with focus.
      this.updateFocusFrame(gainFocus);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Layout moves the tabs, so a focused row re-places the frame on the new bounds.
      if(changed && this.isFocused()) {
         this.updateFocusFrame(true);
      }

   }

   /**
    * The listener receives the tab index: 0 for default, 1 for by size. Passing null stops
    * notifications.
    */
   public void setOnSortChangedListener(ModeListener listener) {
      this.sortListener = listener;
   }
}
