/*
 * An item that links to neighbouring items in four directions, supplies its own focus drawable and
 * animation, and holds focused, active and selectable state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

public interface FocusableItem {
    Animation getFocusAnimation();

    FocusableItem getDownItem();

    Drawable getFocusDrawable();

    FocusableItem getLeftItem();

    FocusableItem getRightItem();

    FocusableItem getUpItem();

    boolean isFocused();

    boolean isSelectable();

    void setActive(boolean active);

    void setFocused(boolean focused);
}
