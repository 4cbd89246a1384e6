/*
 * Scales pixel values laid out for a 1920 by 1080 design to the actual screen, each axis on its
 * own. The screen size is measured once into a lazily created singleton, from the application
 * context unless init has replaced it, and scaleX and scaleY feed scaleViewTree, which rewrites a
 * view's size, margins, padding, text size, compound drawables and list divider in place. Each
 * call scales the current values again, so a view must be scaled only once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralteza.manager.MyApplication;

import java.lang.reflect.Method;

public class ScreenScaler {
    private static int designHeight = 1080;
    private static int designWidth = 1920;
    private static volatile ScreenScaler instance;
    private final int screenHeight;
    private final int screenWidth;

    private ScreenScaler(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            Point point = new Point();
            try {
                // getRealSize, looked up by reflection, gives the full display size without
                // subtracting system decorations; if it is missing or fails, the older width and
                // height methods are used.
                Method method = display.getClass().getMethod("getRealSize", new Class[]{Point.class});
                method.invoke(display, new Object[]{point});
            } catch (Exception e) {
                point.x = display.getWidth();
                point.y = display.getHeight();
            }
            this.screenWidth = point.x;
            this.screenHeight = point.y;
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    private static ScreenScaler getInstance() {
        if (instance == null) {
            synchronized (ScreenScaler.class) {
                if (instance == null) {
                    instance = new ScreenScaler(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    static void init(Context context) {
        instance = new ScreenScaler(context);
    }

    /**
     * Integer math truncates toward zero: on a 1280 by 720 screen scaleX(100) is 1280*100/1920 =
     * 66 and scaleY(30) is 720*30/1080 = 20.
     */
    public static int scaleX(int x) {
        return getInstance().screenWidth * x / designWidth;
    }

    public static int scaleY(int y) {
        return getInstance().screenHeight * y / designHeight;
    }

    public static void scaleView(View v) {
        scaleViewTree(v, false);
    }

    public static void scaleViewTree(View root, boolean recursive) {
        if (root != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            if (params != null) {
                // Only positive sizes are scaled, which leaves MATCH_PARENT (-1), WRAP_CONTENT
                // (-2) and zero as they are; the margins below are scaled even when negative.
                if (params.height > 0) {
                    params.height = scaleY(params.height);
                }
                if (params.width > 0) {
                    params.width = scaleX(params.width);
                }
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                mlp.leftMargin = scaleX(mlp.leftMargin);
                mlp.topMargin = scaleY(mlp.topMargin);
                mlp.rightMargin = scaleX(mlp.rightMargin);
                mlp.bottomMargin = scaleY(mlp.bottomMargin);
            }
            root.setPadding(scaleX(root.getPaddingLeft()), scaleY(root.getPaddingTop()), scaleX(root.getPaddingRight()), scaleY(root.getPaddingBottom()));
            if (root instanceof TextView) {
                TextView tv = (TextView) root;
                // Text size, in pixels, follows the horizontal scale.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scaleX((int) tv.getTextSize()));
                tv.setCompoundDrawablePadding(scaleX(tv.getCompoundDrawablePadding()));
                Drawable[] drawables = tv.getCompoundDrawables();
                for (Drawable d : drawables) {
                    if (d != null) {
                        d.setBounds(0, 0, scaleX(d.getIntrinsicWidth()), scaleY(d.getIntrinsicHeight()));
                    }
                }
                // Setting the drawables again is what makes the text view use their new bounds.
                tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
            if (root instanceof ListView) {
                ListView lv = (ListView) root;
                lv.setDividerHeight(scaleY(lv.getDividerHeight()));
            }
            // scaleView passes false, so only scaleViewTree(root, true) reaches the children.
            if (recursive && (root instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) root;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    scaleViewTree(viewGroup.getChildAt(i), true);
                }
            }
        }
    }
}
