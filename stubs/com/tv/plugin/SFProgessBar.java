package com.tv.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the vendor's TV progress bar widget: a bar of 0 to 100 drawn in a progress colour
 * over a track colour, with an optional frame colour (0 draws no frame).
 */
public class SFProgessBar extends View {
	private final Paint paint = new Paint();
	private int progressColor = 0xff24952f;
	private int trackColor = Color.BLACK;
	private int frameColor = 0;
	private int progress = 0;

	public SFProgessBar(Context context) {
		super(context);
	}

	public SFProgessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int progressColor, int trackColor, int frameColor) {
		this.progressColor = progressColor;
		this.trackColor = trackColor;
		this.frameColor = frameColor;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(trackColor);
		canvas.drawRect(0, 0, width, height, paint);
		paint.setColor(progressColor);
		canvas.drawRect(0, 0, width * progress / 100f, height, paint);
		if (frameColor != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(frameColor);
			canvas.drawRect(0, 0, width - 1, height - 1, paint);
		}
	}
}
