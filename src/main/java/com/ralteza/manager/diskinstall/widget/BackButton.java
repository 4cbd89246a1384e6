/*
 * Back-style button built on UnconspicuousButton that fills in a default for each attribute the
 * layout XML leaves unset: a left arrow icon, end ellipsizing, vertical centering, a single line,
 * a label, a text color and a text size. The label can instead come from a string extra on the
 * intent of the hosting activity. Measuring caps the button's width, and because getFocusRect
 * returns null, the inherited focus frame always receives null bounds.
 */
package com.ralteza.manager.diskinstall.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.ralteza.manager.R;

import unnamed.ScreenScaler;

public class BackButton extends UnconspicuousButton {
   public BackButton(Context context, AttributeSet attrs) {
      super(context, attrs);

      try {
         // Each default below is applied only when the attribute is missing from the android
         // namespace, so values set in XML win. attrs is read without a null check, so this
         // constructor expects to be inflated from XML.
         if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "drawableLeft") == null) {
            Drawable[] drawables = this.getCompoundDrawables();
            // Slot 0 of getCompoundDrawables is the left drawable, and the other three are passed
            // back unchanged. Bounds must be set by hand because setCompoundDrawables draws with
            // the drawable's own bounds, not its intrinsic size.
            drawables[0] = this.getResources().getDrawable(R.drawable.back_arrow);
            drawables[0].setBounds(0, 0, ScreenScaler.scaleX(17), ScreenScaler.scaleY(29));
            this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            this.setCompoundDrawablePadding(ScreenScaler.scaleX(8));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "ellipsize") == null) {
         this.setEllipsize(TextUtils.TruncateAt.END);
      }

      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
         this.setGravity(Gravity.CENTER_VERTICAL);
      }

      // A single line is forced only when neither singleLine nor lines is given.
      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "singleLine") == null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "lines") == null) {
         this.setSingleLine(true);
      }

      // the starting activity may pass the label of the screen to go back to
      try {
         // The cast expects the view's context to be an Activity; otherwise the ClassCastException
         // is caught and printed, and no label is set here. A non-empty extra always wins over XML
         // text, and back_default is used only when there is no extra and no XML text.
         String backText = ((Activity)context).getIntent().getStringExtra("com.ralteza.manager.extra.back_text");
         if(backText != null && backText.length() > 0) {
            this.setText(this.getResources().getString(R.string.back_to, new Object[]{backText}));
         } else if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") == null) {
            this.setText(R.string.back_default);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
         this.setTextColor(-3289133);
      }

      if(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null) {
         // In pixels, so unlike the icon this size is not scaled.
         this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0F);
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      try {
         this.setFocusable(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Only the width is clamped, and the height keeps its measured value. For example, if
      // scaleX(232) returns 232 and the content measures 300 wide, the measured width becomes 232.
      int maxWidth = ScreenScaler.scaleX(232);
      if(this.getMeasuredWidth() > maxWidth) {
         this.setMeasuredDimension(maxWidth, this.getMeasuredHeight());
      }

   }

   /**
    * Because notifyFocus in the base class passes this value to the focus frame, this button
    * always reports null bounds.
    */
   @Override
   public final Rect getFocusRect() {
      return null;
   }
}
