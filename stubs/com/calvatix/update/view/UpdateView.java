package com.calvatix.update.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the self-update SDK's download view: a horizontal progress bar that
 * UpdateProgressHandler feeds with setProgress.
 */
public class UpdateView extends ProgressBar {

	public UpdateView(Context context) {
		this(context, null);
	}

	public UpdateView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
