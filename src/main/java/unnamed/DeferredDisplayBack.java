package unnamed;

/**
 * Runs displayBack() serially on the display thread, for runLaterBack().
 */
final class DeferredDisplayBack implements Runnable {
	private final EventQueue target;

	DeferredDisplayBack(EventQueue r) {
		this.target = r;
	}

	public final void run() {
		target.displayBack();
	}
}
