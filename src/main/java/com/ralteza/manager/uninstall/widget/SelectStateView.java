package com.ralteza.manager.uninstall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Check mark of DownloadDialogActView: selectState is shown as the view's selected state.
 */
public class SelectStateView extends View {
    public boolean selectState;

    public SelectStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
        setSelected(selectState);
    }
}
