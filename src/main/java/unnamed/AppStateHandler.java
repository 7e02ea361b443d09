package unnamed;

import ua.mylife.app.midlet.MyLifeMidlet;

/**
 * Lifecycle hook. attach receives the running midlet and start takes no argument.
 */
public abstract class AppStateHandler {
	
	public abstract void attach(MyLifeMidlet midlet);
	
	public abstract void start();

}
