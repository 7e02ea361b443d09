/*
 * Runnable that calls the task's onPreExecute; execute posts it to run on the main thread.
 */
package unnamed;

final class MainThreadCallback implements Runnable {
    private final AsyncTask task;

    MainThreadCallback(final AsyncTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.onPreExecute();
    }
}
