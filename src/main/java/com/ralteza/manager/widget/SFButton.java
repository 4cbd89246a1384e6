package com.ralteza.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the image viewer's control panel; it draws and behaves as a plain Button.
 */
public class SFButton extends Button {
    public SFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
