/*
 * A frame that reports its bounds and is set in or out of focus with a drawable source and a
 * rectangle.
 */
package unnamed;

import android.graphics.Rect;

public interface FocusFrame {
    Rect getRect();

    void setFocusState(boolean focused, DrawableProvider drawableProvider, Rect rect);
}
