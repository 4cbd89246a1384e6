package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 封装executor和handler,用来执行loading任务
 */
public class TaskExecutor {

    public ExecutorService executor;
    public Handler handler = null;
    /**
     * A cache released together with the executor when FileManagerListAct replaces its adapter;
     * the loader keeps its bitmaps in ImageLoaderConfiguration, so nothing fills this one.
     */
    public ImageCache cache;

    private TaskExecutor() {
    }

    /**
     * 图片加载实例
     */
    public static TaskExecutor instance = null;

    /**
     * 获取 TaskExecutor 实例
     *
     * @return TaskExecutor 实例
     */
    public static TaskExecutor getInstance() {
        // Lazy singleton with one pool of five threads and one Handler. The Handler binds to the
        // looper of the first caller's thread, so that thread needs a looper.
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();

                if (instance.executor == null) {
                    instance.executor = Executors.newFixedThreadPool(5);
                }

                if (instance.handler == null) {
                    instance.handler = new Handler();
                }
            }
        }

        return instance;
    }

}
