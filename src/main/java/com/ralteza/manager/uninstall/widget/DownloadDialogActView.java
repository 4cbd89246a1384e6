package com.ralteza.manager.uninstall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content of the recommended-app dialog: three options whose backgrounds follow their focus
 * (DownloadDialogFirstFocusListener and the other two), a select view that a click toggles
 * (DownloadDialogClickListener) and an action button that the dialog keys press
 * (DownloadDialogKeyListener).
 */
public class DownloadDialogActView extends FrameLayout {
    public View firstOption;
    public View secondOption;
    public View thirdOption;
    public SelectStateView selectView;
    public View actionButton;
    private Context dialogContext;

    public DownloadDialogActView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dialogContext = context;
    }

    public static Context getDialogContext(DownloadDialogActView view) {
        return view.dialogContext;
    }
}
