package unnamed;

/**
 * 异步任务实现，loadable实现具体的load和deliver
 * @param <T> type of the task's result
 */
public final class LoadTask<T> implements Runnable {
    final TaskExecutor executor;
    Loadable<T> loadable;
    T result;

    /**
     * 设置任务执行器和异步任务
     *
     * @param executor  任务执行器
     * @param loadable 异步任务
     */
    public LoadTask(TaskExecutor executor, Loadable loadable) {
        this.executor = executor;
        this.loadable = loadable;
    }

    @Override
    public final void run() {
        // Runs on a pool thread; DeliverTask then hands the result to the handler thread. Without
        // a handler the result is never delivered.
        result = loadable.load();
        if (executor.handler != null)
            executor.handler.post(new DeliverTask(this));
    }
}
