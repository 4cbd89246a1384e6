package unnamed;

import android.graphics.Rect;

public interface FocusFrame {
    Rect getRect();

    void setFocusState(boolean z, DrawableProvider drawableProvider, Rect rect);
}
