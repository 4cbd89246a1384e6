/*
 * Copies one ImageView's ImageLoadRequest tag into fields that ImageLoadingController uses during
 * a display call, and sets bitmaps on the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ralteza.manager.R;

/**
 *处理图片任务相关
 */
public final class ImageTask {
    public final ImageView imageView;
    TaskExecutor executor;
    public String url;
    int loadingResId;
    public int errorResId;
    public int targetWidth;
    public int targetHeight;
    private int loadingRes;
    private int errorRes;
    public boolean animate;
    private ImageView container;

    public ImageTask(ImageView imageView, TaskExecutor executor) {
        this.imageView = imageView;
        this.executor = executor;

        // With no tag, every field keeps its default (url null, ids 0), so callers must check the
        // tag first, as display does.
        ImageLoadRequest params = (ImageLoadRequest) imageView.getTag();

        if (params != null) {
            url = params.url;
            loadingResId = params.loadingResId;
            errorResId = params.errorResId;
            targetWidth = params.targetWidth;
            targetHeight = params.targetHeight;
            loadingRes = params.loadingRes;
            errorRes = params.errorRes;

            // A zero error resource falls back to the loading resource.
            if (errorResId == 0) {
                errorResId = params.loadingResId;
            }

            animate = params.animate;
            // Can only be set from the tag; showBitmap needs it to be non-null.
            container = params.container;
        }
    }

    /**
     * @param bitmap
     */
    public final void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);

        // The container's layout params must be MarginLayoutParams for this cast to succeed.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // The container is set to a design size of 182 by 114, converted to screen pixels through
        // ScreenScaler.
        layoutParams.height = ScreenScaler.scaleY(114);
        layoutParams.width = ScreenScaler.scaleX(182);
        container.setLayoutParams(layoutParams);
        container.setBackgroundResource(R.drawable.bg_app_simple_item);
    }

    /**
     * @param bitmap
     */
    public final void setPlainBitmap(Bitmap bitmap) {
        // Unlike showBitmap, leaves the container untouched; used for placeholders.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * @return the load job currently attached to the view's tag, or null
     */
    public final BitmapLoadJob getCurrentRequest() {
        ImageLoadRequest params = (ImageLoadRequest) imageView.getTag();
        // Requires a non-null tag. The weak reference may already be cleared, which also gives
        // null.
        return null != params.requestRef ? params.requestRef.get() : null;
    }
}
