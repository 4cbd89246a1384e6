/*
 * Shows short text messages in its own overlay window instead of a system Toast. A lazily built
 * singleton owns the WindowManager, its layout parameters and a Handler. The static show methods
 * route text to showWithDuration, which builds the toast view once, only swaps its text
 * afterwards, and posts a ViewShowTask with the view and duration. The show methods catch every
 * exception and only print it.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

public final class ToastHelper
{
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    FrameLayout frame;
    Handler handler;
    private Context context;
    private LinearLayout toastView;

    /**
     * volatile makes the double-checked lock in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile ToastHelper instance;

    // 淡入、停留后淡出的动画
    static Animation createShowAnimation()
    {
        // Fades in over 0–400 ms, stays fully opaque, then fades out from 1600 to 2000 ms;
        // setFillAfter keeps the view transparent after the set ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(400L);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setStartOffset(1600L);
        fadeOut.setDuration(400L);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fadeIn);
        set.addAnimation(fadeOut);
        set.setFillAfter(true);
        return set;
    }

    static int getToastOffset()
    {
        // 80 units on a 1280-wide layout, e.g. 120 px on a 1920-wide screen.
        return scaleToScreen(80);
    }

    //////////////////////单子模式/////////////////////////////////////////////////////
    private static ToastHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (ToastHelper.class)
            {
                // If the constructor throws, instance stays null and the next call tries again;
                // meanwhile showShortToast and showLongToast fail on the null and only print the
                // trace.
                if (instance == null)
                {
                    try
                    {
                        instance = new ToastHelper(MyApplication.getInstance());
                    }
                    catch (Exception e)
                    { }
                }
            }
        }
        return instance;
    }
    //////////////////////对外的外部静态调用方法////////////////////////////////////////
    
    public static void showToast(String info)
    {
        showShortToast(info);
    }

    public static void showShortToast(String info)
    {
        try
        {
            // 2000 here and 3500 in showLongToast are handed to ViewShowTask as the display
            // duration.
            getInstance().showWithDuration(info, 2000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void showToastResource(Context context, int resId)
    {
        if (context != null)
        {
            try
            {
                // A null context shows nothing, and a missing string resource throws inside the
                // try and is only printed.
                showShortToast(context.getString(resId));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void showLongToast(String info)
    {
        try
        {
            getInstance().showWithDuration(info, 3500);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 唯一私有构造方法
     * @param context
     */
    private ToastHelper(Context context)
    {
        this.context = context;
        // new Handler() binds to the Looper of the thread that first calls getInstance, and
        // ViewShowTask later runs on that thread. On a thread without a Looper it throws, which
        // leaves the singleton unset.
        this.handler = new Handler();
        this.frame = new FrameLayout(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT lets the window sit above other apps' windows, and FLAG_NOT_FOCUSABLE
        // keeps key input going to the window beneath.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.format = PixelFormat.TRANSPARENT;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    private void showWithDuration(String text, int duration)
    {
        try
        {
            // The TextView is kept as the layout's tag, so later calls reach it directly and only
            // change its text.
            if (this.toastView == null)
            {
                this.toastView = new LinearLayout(this.context);
                this.toastView.setBackgroundResource(R.drawable.toast_bg);
                this.toastView.setOrientation(LinearLayout.HORIZONTAL);
                this.toastView.setGravity(Gravity.CENTER);
                this.toastView.removeAllViews();
                TextView v = new TextView(this.context);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
                v.setGravity(Gravity.CENTER);
                v.setMinWidth(scaleToScreen(350));
                // Every size goes through scaleToScreen, e.g. 30 px text for a 1280-wide layout
                // becomes 45 px on a 1920-wide screen.
                v.setTextColor(0xFF8FC7FF);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(30));
                v.setPadding(scaleToScreen(30), scaleToScreen(10), scaleToScreen(30),
                scaleToScreen(10));
                v.setText(text);
                this.toastView.addView(v);
                this.toastView.setTag(v);
            }
            else
            {
                ((TextView) this.toastView.getTag()).setText(text);
            }
            this.handler.post(new ViewShowTask(this, this.toastView, duration));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static int scaleToScreen(int value)
    {
        // Scales a size given for a 1280-pixel-wide screen to MyApplication.screenWidth, truncated
        // to int: 350 becomes 525 at 1920 wide and 175 at 640.
        return (int) (MyApplication.screenWidth * value / 1280);
    }
}
