/*
 * Builds the deletion progress window entirely in code: a background root holds a centered body,
 * which has a text row above a progress bar. In the text row, the title sits on the left and a
 * "current / total" count on the right. Every size is a reference pixel count multiplied by one
 * scale factor and rounded with Math.rint. updateProgress refreshes the bar and the count while
 * the dialog is showing. Back or escape goes to CancelKeyListener, which sends a broadcast instead
 * of closing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

/**
 * Progress dialog of the APK deletion, built in code and sized against a 1280x672 reference.
 */
public final class DeleteProgressDialog extends Dialog {
    private double scale;
    private double widthScale;
    private double heightScale;
    /**
     * Package-visible so that CancelKeyListener can send its broadcast from this context.
     */
    Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout bodyLayout;
    private RelativeLayout textRow;
    private TextView progressText;
    private TextView titleText;
    private ProgressBar progressBar;

    public DeleteProgressDialog(Context context) {
        super(context, R.style.ManagerDialog);
        this.context = context;
        LocaleHelper.applyLocale(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.widthScale = MyApplication.screenWidth / 1280.0d;
        this.heightScale = MyApplication.screenHeight / 672.0d;
        // The smaller ratio is used, so the dialog keeps its proportions and fits both screen
        // dimensions. Example: 1920x1080 gives ratios of 1.5 and about 1.607, so 1.5 is used and
        // the window becomes 810x225.
        this.scale = Math.min(this.widthScale, this.heightScale);
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setId(R.id.progress_root);
        this.rootLayout.setBackgroundResource(R.drawable.progress_dialog_bg);
        // Padding is horizontal only, 30 reference pixels on each side; both vertical values come
        // out as 0.
        this.rootLayout.setPadding((int) Math.rint(30.0d * this.scale), (int) Math.rint(0.0d * this.scale), (int) Math.rint(30.0d * this.scale), (int) Math.rint(0.0d * this.scale));
        this.rootLayout.setFocusable(false);
        this.rootLayout.setFocusableInTouchMode(false);
        this.bodyLayout = new RelativeLayout(this.context);
        this.bodyLayout.setId(R.id.progress_body);
        this.textRow = new RelativeLayout(this.context);
        this.textRow.setId(R.id.progress_text_row);
        this.progressText = new TextView(this.context);
        // This id lets the title be placed LEFT_OF the count, which is anchored to the right.
        this.progressText.setId(R.id.progress_text);
        // Text sizes are in pixels, already scaled here.
        this.progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) Math.rint(24.0d * this.scale));
        this.progressText.setTextColor(getContext().getResources().getColor(R.color.progress_text));
        this.progressText.setSingleLine();
        this.progressText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) Math.rint(3.0d * this.scale), 0, (int) Math.rint(3.0d * this.scale), 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        this.textRow.addView(this.progressText, layoutParams);
        this.titleText = new TextView(this.context);
        this.titleText.setId(R.id.progress_title);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) Math.rint(24.0d * this.scale));
        this.titleText.setTextColor(this.context.getResources().getColor(R.color.progress_text));
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setGravity(Gravity.LEFT);
        this.titleText.setText(this.context.getResources().getString(R.string.deleting_apk));
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) Math.rint(3.0d * this.scale), 0, (int) Math.rint(3.0d * this.scale), 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Starting at the left and ending where the count begins, a long title is ellipsized
        // instead of running under the count.
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.progress_text);
        this.textRow.addView(this.titleText, layoutParams);
        // The text row and the bar share the 470 reference width, which is 705 at a scale of 1.5,
        // inside the 540-wide window.
        layoutParams = new RelativeLayout.LayoutParams((int) Math.rint(470.0d * this.scale), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, (int) Math.rint(10.0d * this.scale));
        this.bodyLayout.addView(this.textRow, layoutParams);
        // Inflating with a null parent drops the layout's root params, so the size comes from the
        // params below. The bar's maximum is whatever that layout sets, which is 100 by default.
        this.progressBar = (ProgressBar) LayoutInflater.from(this.context).inflate(R.layout.download_progress_bar, null);
        this.progressBar.setId(R.id.progress_bar);
        layoutParams = new RelativeLayout.LayoutParams((int) Math.rint(470.0d * this.scale),
                (int) Math.rint(20.0d * this.scale));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.progress_text_row);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.bodyLayout.addView(this.progressBar, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, (int) Math.rint(15.0d * this.scale));
        this.rootLayout.addView(this.bodyLayout, layoutParams);
        // requestWindowFeature must come before content is added, and that holds because content
        // is only set in onStart.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) Math.rint(540.0d * this.scale);
        // The window size equals the content size given in onStart.
        attributes.height = (int) Math.rint(150.0d * this.scale);
        getWindow().setAttributes(attributes);
        setOnKeyListener(new CancelKeyListener(this));
        // Back does not cancel; CancelKeyListener handles back and escape first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        setContentView(this.rootLayout, new ViewGroup.LayoutParams((int) Math.rint(540.0d * this.scale), (int) Math.rint(150.0d * this.scale)));
    }

    /**
     * Returns this so it can be chained after construction. It replaces the default "deleting"
     * text.
     */
    public final DeleteProgressDialog setTitleText(String title) {
        try {
            this.titleText.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final void updateProgress(int progress, int current, int total) {
        try {
            // Updates are dropped while the dialog or its body is not showing. Example:
            // updateProgress(40, 4, 10) sets the bar to 40 and the text to "4 / 10".
            if (isShowing() && this.bodyLayout.isShown()) {
                this.progressBar.setProgress(progress);
                this.progressText.setText(current + " / " + total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
