/*
 * Implements a clickable label whose state picks which image is drawn and animated: NORMAL when
 * focused, PRESSED while held, EXPOSED when unfocused. A FIRE key-down or a pointer press sets
 * PRESSED. A FIRE key-up, cancel, click, or a pointer release while still PRESSED calls fire,
 * which returns to NORMAL and sends a Message to the registered listeners. An attached
 * SelectableItem model is also registered as a listener, and a message no listener handles is
 * passed to the event queue together with the model. Measuring and painting are delegated to the
 * shared renderer from Resources.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * 
 * A button component with separate images for its normal, pressed and
 * disabled states.
 * 
 */

public class ActionButton extends SectionHeader {

	/**
	 * Listeners notified by fire; an attached model is added here too, so setModel removes the old
	 * one before adding the new one.
	 */
	private EventDispatcher handlers = new EventDispatcher();

	/**
	 * Starts unfocused; focus, pointer and key handlers move it among the three constants below,
	 * and getCurrentImage and animate read it.
	 */
	private int state = EXPOSED_STATE;

	/**
	 * Focused and not held.
	 */
	protected static final int NORMAL_STATE = 0;

	/**
	 * Held by a FIRE key-down or a pointer press; onPointerReleased fires only from this state.
	 */
	protected static final int PRESSED_STATE = 1;

	/**
	 * Not focused.
	 */
	protected static final int EXPOSED_STATE = 2;



	/**
	 * Item that supplies text, icon and enabled flag; when it is set, fire puts it in the Message
	 * and forwards unhandled messages with it.
	 */
	private SelectableItem model;


	/**
	 * Per-state images; a null image makes getCurrentImage fall back to the base image held by the
	 * superclass.
	 */
	private Bitmap pressedImage;

	private Bitmap normalImage;

	private Bitmap disabledImage;

	public ActionButton() {
		this("");
	}

	/**
	 * 
	 * Construct with a text label and no image.
	 * 
	 * @param text -
	 * 
	 * label
	 * 
	 */

	public ActionButton(String text) {

		this(text, null);
	}

	public ActionButton(String text, Bitmap image) {

		super(text);

		super.setStyleName("Button");

		super.active = true;

		super.setIcon(image);

		// Pressed and normal images start as the same icon, so the button looks the same when
		// pressed until they are changed.
		this.pressedImage = image;

		this.normalImage = image;
	}

	public ActionButton(SelectableItem item) {

		// Text and icon come from the item; the item must implement MessageListener or the cast
		// below throws ClassCastException.
		this(item.text, item.icon);

		this.addListener((MessageListener)item);

		this.model = item;

		this.setEnabled(item.enabled);

		// Clears the per-state images that the delegated constructor set from the icon, so every
		// state draws the base image.
		resetImages();
	}

	public final void setModel(final SelectableItem item) {

		// Detach the previous model from the listeners first, otherwise it would keep receiving
		// this button's messages.
		if (this.model != null) {

			this.handlers.remove(model);
		}

		this.model = item;

		// item must not be null, because its fields are read right after assignment.
		super.setText(this.model.text);

		super.setIcon(this.model.icon);

		this.setEnabled(item.enabled);

		resetImages();

		this.addListener((MessageListener)item);
	}

	/**
	 * Nulls all three state images, each followed by a size invalidation, an indicator update and
	 * a repaint; after the last step updateIndicators finds no animated state image and does not
	 * register the button for ticks.
	 */
	private void resetImages() {

		this.normalImage = null;

		this.setSizeDirty(true);

		this.updateIndicators();

		this.repaint();

		this.disabledImage = null;

		this.setSizeDirty(true);

		this.updateIndicators();

		this.repaint();
		
		this.pressedImage = null;

		this.setSizeDirty(true);

		this.updateIndicators();

		this.repaint();
	}

	/**
	 * Programmatic click; -1, -1 marks that no pointer position applies, as on the key and cancel
	 * paths.
	 */
	public final void click() {

		this.fire(-1, -1);
	}

	/**
	 * Only changes the look; nothing is sent until fire runs on key-up or pointer release.
	 */
	public final void press() {

		this.state = PRESSED_STATE;

		this.repaint();
	}

	/**
	 * Recomputes state from focus alone, so a pending PRESSED state is dropped.
	 */
	protected final void refreshState() {

		if (Platform.getInstance().isFocused(this)) {

			this.state = NORMAL_STATE;

		} else {

			this.state = EXPOSED_STATE;
		}

		this.repaint();
	}

	protected Dimension calcPreferredSize() {

		return Resources.getInstance().getRenderer().measure(this);
	}

	public void paint(final Canvas canvas) {

		Resources.getInstance().getRenderer().render(canvas, this);
	}

	/**
	 * Advances only the image shown for the current state and reports whether anything changed.
	 * The image call sits before "|| changed", so it still runs when the superclass already
	 * reported a change. In EXPOSED state no state image is advanced.
	 */
	public final boolean animate() {

		boolean changed;

		changed = super.animate();

		// Mirrors getCurrentImage: the else branch runs only when the button is not disabled and a
		// disabled image is set.
		if (this.isDisabled() || this.disabledImage == null) {

			switch (this.state) {

			case NORMAL_STATE:

				changed = (this.normalImage != null
						&& this.normalImage.isAnimation() && this.normalImage
						.animate())
						|| changed;

				break;

			case PRESSED_STATE:

				changed = (this.pressedImage != null
						&& this.pressedImage.isAnimation() && this.pressedImage
						.animate())
						|| changed;

				break;

			}

		} else {

			changed = (this.disabledImage.isAnimation() && this.disabledImage
					.animate())
					|| changed;
		}

		return changed;
	}

	/**
	 * Picks the image to draw. Example: focused, NORMAL and normalImage null gives the base image;
	 * PRESSED with a pressedImage gives pressedImage; EXPOSED keeps the base image unless the
	 * disabled-image branch applies.
	 */
	public final Bitmap getCurrentImage() {

		Bitmap icon = super.image;
		
		if (!isDisabled() && disabledImage != null) {

			icon = disabledImage;

		} else {

			switch (state) {

			case NORMAL_STATE:

				// NORMAL state alone is not enough; the normal image is used only while the
				// platform reports focus.
				if (Platform.getInstance().isFocused(this)) {

					icon = normalImage != null ? normalImage : super.image;
				}

				break;

			case PRESSED_STATE:

				icon = pressedImage != null ? pressedImage : super.image;

				break;

			}

		}

		return icon;
	}

	public boolean isCheckable() {
		
		return false;
	}

	public boolean isSelectable() {
	
		throw new RuntimeException();
	}

	/**
	 * FIRE is split across key events: key-down only presses, key-up fires, and onKeyRepeat
	 * ignores repeats, so a held FIRE fires once.
	 */
	public final void onKeyDown(int keycode) {

		final int action = Platform.getInstance().getGameAction(keycode);

		if (action == GameCanvas.FIRE) {

			press();
		}
	}

	public final void onKeyUp(int keycode) {

		final int action = Platform.getInstance().getGameAction(keycode);

		if (action == GameCanvas.FIRE) {

			this.fire(-1, -1);
		}
	}

	public final void onKeyRepeat(int keycode) {

	}

	public final void onTick(int interval) {

		super.onTick(interval);

		// Drives the key handler with the elapsed interval after the superclass tick.
		this.getKeyHandler().onKey(interval);
	}

	/**
	 * Presses before firing, so the button passes through PRESSED before fire resets it to NORMAL
	 * and sends the message.
	 */
	protected final void onCancel() {

		this.press();

		this.fire(-1, -1);
	}

	protected final boolean isFocusable() {

		return true;
	}

	public final boolean isLocked() {

		return false;
	}

	public final void onDrag(int[] from, int[] to) {

		super.resetPress();
	}

	public final void onDragEnd(int[] from, int[] to) {

		super.resetPress();
	}

	/**
	 * Settles the state after a pointer lift: NORMAL if focused, repainting only on change, or
	 * EXPOSED if not. The event then goes to the superclass.
	 */
	public final void onPointerUp(int upX, int upY) {

		if (Platform.getInstance().isFocused(this)) {

			if (this.state != NORMAL_STATE) {

				this.state = NORMAL_STATE;

				this.repaint();
			}

		} else {

			this.state = EXPOSED_STATE;

			this.repaint();
		}

		super.onPointerUp(upX, upY);
	}

	/**
	 * Resets touch and drag tracking, then presses; the message is sent later in
	 * onPointerReleased.
	 */
	public final void onPointerPressed(int touchX, int touchY) {

		super.clearTouch();

		super.dragged = false;

		this.press();
	}

	final boolean isPressed() {

		return this.state == PRESSED_STATE;
	}

	/**
	 * Fires only while still PRESSED, so a press that focus loss turned into EXPOSED sends
	 * nothing.
	 */
	public final void onPointerReleased(int touchX, int touchY) {

		if (this.state == PRESSED_STATE) {

			this.fire(touchX, touchY);
		}
	}

	final void focusGained() {

		super.focusGained();

		// A pending press survives gaining focus, so the following release still fires.
		if (this.state != PRESSED_STATE) {

			this.state = NORMAL_STATE;
		}
	}

	final void focusLost() {

		super.focusLost();

		// Losing focus always drops to EXPOSED, which cancels a pending press.
		this.state = EXPOSED_STATE;
	}

	public void fire(int x, int y) {

		// Resets to NORMAL and cancels touch tracking before any listener runs.
		this.state = ActionButton.NORMAL_STATE;

		this.cancelTouch();

		// With a model, the Message carries the model and this button; if no listener marks it
		// handled, it is dispatched to the event queue when one is attached. Without a model, only
		// this button's listeners see it.
		if (this.model != null) {

			final Message message;

			message = new Message(this.model, this, x, y);

			this.handlers.fireEvent(message);

			if ((!message.handled)) {

				final EventQueue queue;

				queue = this.getEventQueue();

				if (queue != null) {

					queue.dispatch(this.model, message);
				}
			}

		} else {

			this.handlers.fireEvent(new Message(this, x, y));
		}

		Platform platform;

		platform = Platform.getInstance();

		// The "press" record is made only on platforms that report a keypad.
		if (platform.hasKeypad()) {

			platform.record("press");
		}

		this.repaint();
	}

	public final void addListener(final MessageListener listener) {

		this.handlers.add(listener);
	}

	public final Bitmap getPressedImage() {

		return this.pressedImage;
	}

	public final Bitmap getNormalImage() {

		return this.normalImage;
	}

	@Override
	final void updateIndicators() {

		// Registers the button with its event queue for animation ticks when any of the three
		// state images is animated; if no queue is attached, nothing is registered.
		super.updateIndicators();

		final boolean pressedFlag;

		final boolean normalFlag;

		final boolean disabledFlag;

		pressedFlag = this.pressedImage != null
				&& this.pressedImage.isAnimation();

		normalFlag = this.normalImage != null && this.normalImage.isAnimation();

		disabledFlag = this.disabledImage != null
				&& this.disabledImage.isAnimation();

		if (pressedFlag || normalFlag || disabledFlag) {

			EventQueue queue;

			queue = this.getEventQueue();

			if (queue != null) {

				queue.add(this);
			}
		}
	}

	protected final Style getStyle() {

		return super.getAttributes().style;
	}

	public final SelectableItem getModel() {

		return this.model;
	}
}
