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
        // Relative to self, so 0.01 moves the view 1% of its own size, e.g. 12.8 px on a
        // 1280-wide view, opposite the pressed direction. Other keys give no movement.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,
        toX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300L);
        return animation;
    }
}
