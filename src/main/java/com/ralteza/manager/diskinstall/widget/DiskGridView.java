/*
 * Grid of disk items built on SFGridView. When selection focus changes it recolors the selected
 * cell, and it passes Up on the first row to its parent instead of handling it in the grid.
 */
package com.ralteza.manager.diskinstall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.widget.SFGridView;

public class DiskGridView extends SFGridView {
   public DiskGridView(Context context) {
      super(context);
   }

   public DiskGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void updateSelectionFocus(boolean focused, int oldPosition, int newPosition) {
      super.updateSelectionFocus(focused, oldPosition, newPosition);
      // Only the view at the current selection is recolored; the view at oldPosition is not
      // touched here.
      View selectedView = this.getSelectedView();
      if(selectedView != null) {
         if(focused) {
            selectedView.setBackgroundResource(R.color.grid_item_focused);
         } else {
            selectedView.setBackgroundResource(R.color.panel_bg);
         }
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean result;
      // up on the first row is left to the parent
      if(keyCode == KeyEvent.KEYCODE_DPAD_UP && this.getSelectedItemPosition() < this.columnCount) {
         // With 4 columns, positions 0 to 3 return false here, so the key goes on to the parent.
         result = false;
      } else {
         // Every other key, and Up on any lower row, takes the grid's own handling.
         result = super.onKeyDown(keyCode, event);
      }

      return result;
   }
}
