/*
 * Runs on the TaskExecutor's handler thread and passes the finished LoadTask's result to its
 * Loadable's deliver.
 */
package unnamed;

final class DeliverTask implements Runnable {
    final LoadTask task;

    DeliverTask(LoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void run() {
        task.loadable.deliver(task.result);
    }
}
