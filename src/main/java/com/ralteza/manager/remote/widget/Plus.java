/*
 * Draws a plus sign centred in the view in translucent white. Each arm spans the shorter side, and
 * its thickness is one sixth of that side.
 */
package com.ralteza.manager.remote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Plus extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Plus(Context context) {
		this(context, null);
	}

	public Plus(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Plus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(0x9affffff);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		int min = w < h ? w : h;
		int length = min / 6;

		int l, t, r, b;

		// The horizontal bar is drawn as two halves that stop at the vertical bar, so the
		// translucent centre is not painted twice and does not look darker. For w=120 and h=60:
		// min=60 and length=10, so the left half is x 30..55 at y 25..35, the right half is x
		// 65..90, and the vertical bar is x 55..65 at y 0..60.
		l = (w - min) / 2;
		r = (w - length) / 2;
		t = (h - length) / 2;
		b = (h + length) / 2;
		canvas.drawRect(l, t, r, b, paint);
		l = (w + length) / 2;
		r = (w + min) / 2;
		canvas.drawRect(l, t, r, b, paint);

		l = (w - length) / 2;
		r = (w + length) / 2;
		t = (h - min) / 2;
		b = (h + min) / 2;
		canvas.drawRect(l, t, r, b, paint);
	}
}
