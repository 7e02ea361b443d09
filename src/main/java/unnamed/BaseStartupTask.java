/*
 * Base class for tasks run with execute(). onPreExecute() queues a LoadingScreen, using name as
 * its message when one is given. The other hooks are empty, for subclasses such as StartupTask to
 * fill.
 */
package unnamed;

public class BaseStartupTask extends AsyncTask {
	private String name;
	private BaseForm dataTask;
	private LoadingScreen progressTask;

	public BaseStartupTask() {
		this.name = null;
		this.dataTask = null;
	}

	public BaseStartupTask(String name) {
		this.name = name;
		this.dataTask = null;
	}

	public final void onPreExecute() {
		progressTask = new LoadingScreen();

		if (name != null) {
			progressTask.setMessage(this.name);
		}

		AppLauncher.runLater(this.progressTask);
	}

	public void doInBackground() throws Error {
	}

	public void onPostExecute() {
	}

	public void onError(Error be) {
	}
}
