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
     * @param r
     * @param imageView
     */
    public void display(TaskExecutor r, ImageView imageView);

}
