package unnamed;

/**
 * Runs displayBack() serially on the display thread, for runLaterBack().
 */
final class DeferredDisplayBack implements Runnable {
	private final EventQueue target;

	DeferredDisplayBack(EventQueue target) {
		this.target = target;
	}

	public final void run() {
		target.displayBack();
	}
}
