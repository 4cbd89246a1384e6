package unnamed;

import android.widget.ImageView;

/**
 *
 * 图片加载
 *
 */
public interface ImageLoader {

    /**
     * 加载image
     * @param executor
     * @param imageView
     */
    public void display(TaskExecutor executor, ImageView imageView);

}
