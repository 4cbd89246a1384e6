package unnamed;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class DirectionAnimationFactory
{
    public static Animation createDirectionAnimation(int keyCode)
    {
        float toX;
        float toY;
        Animation animation;
        
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            toX = 0.01F;
            toY = 0.0F;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            toX = -0.01F;
            toY = 0.0F;
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            toX = 0.0F;
            toY = 0.01F;
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            toX = 0.0F;
            toY = -0.01F;
            break;
        default:
            toX = 0.0F;
            toY = 0.0F;
            break;
        }
        // Type 1 is relative to self, so 0.01 moves the view 1% of its own size, e.g. 12.8 px on a
        // 1280-wide view, opposite the pressed direction. Other keys give no movement.
        animation = new TranslateAnimation(1,0.0F,1,
        toX, 1, 0.0F, 1, toY);
        animation.setDuration(300L);
        return animation;
    }
}
