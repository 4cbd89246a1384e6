/*
 * Lays out a horizontal row of checkable text items, one per entry in labelIds, with exactly one
 * item selected at a time. The selection changes on a click or on a left/right D-pad key; either
 * way the selected child is updated, the MoveCallback receives onSortChanged with the new index,
 * and the focus frame moves if this view has focus. The focus frame comes from ViewHelper and is
 * drawn around the selected child with a 37-pixel margin, and getFocusDrawable supplies its
 * drawable.
 */
package com.ralteza.manager.appmove.widget;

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

import unnamed.CheckableTextView;
import unnamed.DrawableProvider;
import unnamed.FocusFrame;
import unnamed.MoveCallback;
import unnamed.ViewHelper;

public class DirectorySortView extends LinearLayout implements View.OnClickListener, DrawableProvider {
	protected FocusFrame focusHelper;
	/**
	 * Always kept between 0 and labelIds.length - 1; it starts at 0, matching child 0, which
	 * buildItems marks as selected.
	 */
	private int selectedIndex;
	private MoveCallback sortChangedListener;
	/**
	 * The array order fixes the indices that listeners receive: 0 is the time sort and 1 is the
	 * size sort.
	 */
	private static final int[] labelIds = new int[] { R.string.manager_app_move_sort_time, R.string.manager_app_move_sort_size };

	public DirectorySortView(Context context) {
		this(context, null);
	}

	public DirectorySortView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectorySortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildItems();
	}

	private void buildItems() {
		Context context = getContext();
		int labels = labelIds.length;

		for (int i = 0; i < labels; ++i) {
			CheckableTextView text = new CheckableTextView(context);
			text.setGravity(Gravity.CENTER);
			text.setSelected(i == 0);
			text.setText(labelIds[i]);
			// Sizes here are raw pixels and are not scaled: 30 px text, and items 197 by 62 px
			// with a 29 px gap after every item except the last.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
			text.setOnClickListener(this);
			text.setBackgroundResource(R.drawable.manager_app_move_sort_bg);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(197, 62);
			if (i != labels - 1) {
				layoutParams.rightMargin = 29;
			}
			addView(text, layoutParams);
		}
	}

	public void setOnSortChangedListener(MoveCallback listener) {
		this.sortChangedListener = listener;
	}

	/**
	 * @param index
	 *            小区点击标记index
	 */
	private void notifySelection(int index) {
		int childs = getChildCount();
		for (int i = 0; i < childs; ++i) {
			getChildAt(i).setSelected(index == i);
		}

		invalidate();
		if (sortChangedListener != null) {
			sortChangedListener.onSortChanged(index);
		}
		if (isFocused()) {
			this.updateFocusHighlight(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// With two labels and selectedIndex already 1, the check 2 < 2 fails, so the key
				// stays unhandled and reaches super, which lets focus leave the row.
				if (selectedIndex + 1 < labelIds.length) {
					notifySelection(++selectedIndex);
					handled = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (selectedIndex > 0) {
					notifySelection(--selectedIndex);
					handled = true;
				}
				break;
			}
		}
		// Only ACTION_DOWN can change the selection; ACTION_UP and every other key go to the
		// normal dispatch.
		if (handled || super.dispatchKeyEvent(event)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int childs = getChildCount();
		// The index of the clicked child becomes selectedIndex, so later D-pad moves continue from
		// the item that was clicked.
		for (int i = 0; i < childs; i++) {
			View child = getChildAt(i);
			if (child == v) {
				child.setSelected(true);
				selectedIndex = i;
			} else {
				child.setSelected(false);
			}
			child.setSelected(child == v);
		}
		invalidate();
		if (sortChangedListener != null) {
			sortChangedListener.onSortChanged(selectedIndex);
		}
		if (isFocused()) {
			this.updateFocusHighlight(true);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		this.updateFocusHighlight(focused);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A layout change can move the selected child, so the frame is placed again, but only
		// while this view holds focus.
		if (changed && this.isFocused()) {
			this.updateFocusHighlight(true);
		}

	}

	/**
	 * The focus frame is looked up again on every call, and nothing happens if ViewHelper finds
	 * none.
	 */
	private void updateFocusHighlight(boolean focused) {
		this.focusHelper = ViewHelper.findFocusFrame(this);
		if (this.focusHelper != null) {
			// Grows the selected child's bounds by 37 px on each side; for example, bounds of
			// (0,0,197,62) become (-37,-37,234,99). A null rect is passed through unchanged.
			Rect rect = ViewHelper.getViewBounds(getChildAt(selectedIndex));
			if (rect != null) {
				rect.left -= 37;
				rect.top -= 37;
				rect.right += 37;
				rect.bottom += 37;
			}
			this.focusHelper.setFocusState(focused, this, rect);
		}
	}

	@Override
	public final Drawable getFocusDrawable() {
		return this.getResources().getDrawable(
				R.drawable.manager_disk_install_file_sort_view_bg);
	}
}
