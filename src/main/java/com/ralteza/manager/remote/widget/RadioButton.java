/*
 * Radio button that paints its own pill-shaped background, strong blue when checked and faint when
 * not, with white text when checked and dim text otherwise. Gaining focus checks the button, and a
 * focused button also gets a white rounded outline drawn over the text.
 */
package com.ralteza.manager.remote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import unnamed.DialogRegistry;

public class RadioButton extends android.widget.RadioButton {
	/**
	 * Evaluated once when the class initialises, so DialogRegistry.instance has to be available
	 * before the first RadioButton is created.
	 */
	private final static int strokeWidth = DialogRegistry.instance.scale(3);

	private RectF rect = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RadioButton(Context context) {
		this(context, null);
	}

	/**
	 * The one-argument constructor comes through here and gets centre gravity and focusability. A
	 * direct call to the three-argument constructor skips both.
	 */
	public RadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		setGravity(Gravity.CENTER);
		setFocusable(true);
	}

	public RadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Text colour follows every check-state change, including the one that focus triggers.
		setTextColor(checked ? Color.WHITE : 0x78FFFFFF);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus) {
			// Inside this branch the expression is always true, so focus checks the button. Losing
			// focus leaves the check state as it was.
			setChecked(gainFocus ? true : isChecked());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rect is reset on every draw because the focus outline below shrinks it in place.
		rect.set(0, 0, getWidth(), getHeight());

		paint.setColor(isChecked() ? 0x994575ff : 0x264575ff);
		paint.setStyle(Paint.Style.FILL);
		// A corner radius of half the height gives fully round ends. The fill is drawn before
		// super.onDraw so the text lands on top of it.
		canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);

		super.onDraw(canvas);

		if (isFocused()) {
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);

			// The rect is inset by the stroke width so the outline's stroke stays inside the view
			// bounds and is not clipped.
			rect.set(rect.left + strokeWidth, rect.top + strokeWidth,
					rect.right - strokeWidth, rect.bottom - strokeWidth);
			canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2,
					paint);
		}
	}
}
