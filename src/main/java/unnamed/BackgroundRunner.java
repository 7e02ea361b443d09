/*
 * One runner object serves two phases, picked by isUiThread. Off the UI thread it runs
 * doInBackground, keeps any thrown Error in the task's failure field and hands itself to
 * postResult. On the UI thread it calls onError if failure is set, and onPostExecute otherwise.
 */
package unnamed;

final class BackgroundRunner implements Runnable {
    private final AsyncTask task;

    BackgroundRunner(final AsyncTask task) {
        this.task = task;
    }

    public final void run() {
        if (Platform.get().isUiThread()) {
            if (this.task.failure == null) {
                this.task.onPostExecute();
            }
            else {
                this.task.onError(this.task.failure);
            }
        }
        else {
            try {
                this.task.doInBackground();
            }
            catch (final Error failure) {
                this.task.failure = failure;
            }
            Platform.get().postResult(this);
        }
    }
}
