// Stand-in for the UI toolkit core the app is built on: a button's tick hook.
package unnamed;

/**
 * What SectionHeader.getKeyHandler() returns; ActionButton forwards its onTick interval to it.
 * This stand-in does nothing with it.
 */
public class KeyHandler {

    public void onKey(int interval) {
    }
}
