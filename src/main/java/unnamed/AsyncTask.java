/*
 * Base for a job whose doInBackground runs on a new thread, with hooks that are meant to run on
 * the UI thread around that work.
 */
package unnamed;

public abstract class AsyncTask {
    private Thread worker;
    Error failure;

    public AsyncTask() {
        this.failure = null;
    }

    public abstract void doInBackground() throws Error;

    public void onPreExecute() {
    }

    public void onPostExecute() {
    }

    public void onError(final Error failure) {
    }

    /**
     * Off the UI thread, onPreExecute is posted to the main thread instead of being called here.
     */
    public final void execute() {
        if (Platform.get().isUiThread()) {
            this.onPreExecute();
        }
        else {
            Platform.get().runOnMain(new MainThreadCallback(this));
        }
        (this.worker = new Thread(new BackgroundRunner(this))).start();
    }
}
