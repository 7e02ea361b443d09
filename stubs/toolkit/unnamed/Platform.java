// Stand-in for the UI toolkit core the app is built on: device and thread services.
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The device as the toolkit sees it (one object: get() ≡ getInstance()): display size, input
 * (MicroEmulator key codes: arrows -1 up, -2 down, -3 left, -4 right, -5 select, soft keys -6 and
 * -7; a PC keyboard, so text is typed directly: input mode 2), and the display thread of
 * DisplayManager.
 */
public class Platform {

    private static Platform instance;

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /** Same as getInstance. */
    public static Platform get() {
        return getInstance();
    }

    private static DisplayManager dm() {
        return DisplayManager.getInstance();
    }

    /** True on the display thread (it runs callSerially, runOnMain and postResult work and all events). */
    public boolean isUiThread() {
        return Thread.currentThread() == dm().thread;
    }

    /** Same as DisplayManager.callSerially. */
    public void runOnMain(Runnable r) {
        dm().callSerially(r);
    }

    /** Same as DisplayManager.callSerially. */
    public void postResult(Runnable r) {
        dm().callSerially(r);
    }

    /** The screen displayed last (a dialog while one is up). */
    public EventQueue currentScreen() {
        return dm().current;
    }

    public boolean isFocused(Component c) {
        return c.hasFocus();
    }

    public int getDisplayWidth() {
        return dm().screen.getWidth();
    }

    public int getDisplayHeight() {
        return dm().screen.getHeight();
    }

    public boolean hasTouchScreen() {
        return dm().screen.hasPointerEvents();
    }

    public boolean hasKeypad() {
        return true;
    }

    public boolean hasCommandKeys() {
        return true;
    }

    /** No native text box: text fields take the keys themselves. */
    public boolean hasNativeInput() {
        return false;
    }

    /** 2: a full keyboard, each key types its own character. */
    public int getInputMode() {
        return 2;
    }

    public void setInputActive(boolean b) {
    }

    public int getLeftSoftKey() {
        return -6;
    }

    public int getRightSoftKey() {
        return -7;
    }

    /** UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8 for the navigation keys; 0 for the others. */
    public int getGameAction(int key) {
        switch (key) {
            case -1: return GameCanvas.UP;
            case -2: return GameCanvas.DOWN;
            case -3: return GameCanvas.LEFT;
            case -4: return GameCanvas.RIGHT;
            case -5: return GameCanvas.FIRE;
            case -6:
            case -7:
            case KeyCodes.CLEAR: return 0;
            default:
                try {
                    return key < 0 ? dm().screen.getGameAction(key) : 0;
                } catch (RuntimeException e) {
                    return 0;
                }
        }
    }

    /** A key-click sound; none here. */
    public void record(String s) {
    }

    /** Keeps o; the key is o itself, never dropped. */
    public Object store(Object o) {
        return o;
    }

    public Object getCached(Object key) {
        return key;
    }

    public boolean isShapingEnabled() {
        return false;
    }

    public boolean needsShaping(char c) {
        return false;
    }

    public String shape(String s) {
        return s;
    }
}
