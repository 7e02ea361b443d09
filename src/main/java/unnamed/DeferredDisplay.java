/*
 * Runnable that calls display() on its screen; runLater() queues it with callSerially.
 */
package unnamed;

final class DeferredDisplay implements Runnable {
	private final EventQueue target;

	DeferredDisplay(EventQueue target) {
		this.target = target;
	}

	public final void run() {
		target.display();
	}
}
