/*
 * Button that applies a default background and padding only where the layout XML leaves them
 * unset, is always focusable, and reports its focus state to a FocusFrame found through
 * ViewHelper. The frame is looked up on each layout that changes bounds, so focus changes before
 * the first such layout are not forwarded. The bounds come from getFocusRect, which subclasses can
 * override.
 */
package com.ralteza.manager.diskinstall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralteza.manager.R;

import unnamed.DrawableProvider;
import unnamed.FocusFrame;
import unnamed.ViewHelper;

public class UnconspicuousButton extends Button implements DrawableProvider {
   /**
    * Null until the first layout that changes bounds, and notifyFocus does nothing while it is
    * null.
    */
   protected FocusFrame focusHelper;

   public UnconspicuousButton(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
         this.setBackgroundResource(R.drawable.clear_button_bg);
      }

      // default padding only when the layout sets none
      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "padding") == null
            && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft") == null
            && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop") == null
            && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight") == null
            && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom") == null
            && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingStart") == null
            && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingEnd") == null) {
         // Raw pixels on all four sides, used only when no padding attribute of any kind is
         // present.
         this.setPadding(10, 10, 10, 10);
      }

      this.setFocusable(true);
   }

   private void notifyFocus(boolean focused) {
      if(this.focusHelper != null) {
         // Sends the current frame bounds. For example, a button at 0,0,100,40 sends
         // -37,-37,137,77.
         this.focusHelper.setFocusState(focused, this, this.getFocusRect());
      }

   }

   @Override
   public final Drawable getFocusDrawable() {
      return this.getResources().getDrawable(R.drawable.focus_frame_light);
   }

   @Override
   protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
      this.notifyFocus(gainFocus);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if(changed) {
         // Looked up again after every change in bounds.
         this.focusHelper = ViewHelper.findFocusFrame(this);
      }

      if(changed && this.isFocused()) {
         // A focused button that moved sends its new frame bounds.
         this.notifyFocus(true);
      }

   }

   public Rect getFocusRect() {
      // A null result from ViewHelper is returned unchanged.
      Rect bounds = ViewHelper.getViewBounds(this);
      // grow the bounds so the focus frame surrounds the button
      if(bounds != null) {
         bounds.left += -37;
         bounds.top += -37;
         bounds.right += 37;
         bounds.bottom += 37;
      }

      return bounds;
   }
}
