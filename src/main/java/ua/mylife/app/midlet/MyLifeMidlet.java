package ua.mylife.app.midlet;

import javax.microedition.midlet.MIDlet;

import unnamed.AppConfig;
import unnamed.AppFactory;
import unnamed.AppStateHandler;
import unnamed.FlurryAgent;

/**
 * The class the phone loads. It creates the application once, attaches it to this midlet and
 * starts it, and keeps the statistics session open while the midlet runs.
 */
public class MyLifeMidlet extends MIDlet {
	private AppStateHandler app;

	protected void startApp() {
		FlurryAgent.onStartApp(this, AppConfig.getStatisticsKey());

		if (app == null) {
			app = AppFactory.createDefault();
			app.attach(this);
			app.start();
		}
	}

	protected void pauseApp() {
		FlurryAgent.onPauseApp();
	}

	/**
	 * Public, because the application exits through it from its own package.
	 */
	public void destroyApp(boolean unconditional) {
		FlurryAgent.onDestroyApp();
		notifyDestroyed();
	}
}
