// Stand-in for the UI toolkit core the app is built on: a text field's soft-key command.
package unnamed;

/**
 * A command a text field shows while editing: mode 1 (Clear) deletes the character before the
 * cursor, mode 2 (T9) switches between typing the key's own character and multi-tap.
 */
final class ModeItem extends SelectableItem {

    private final T9TextField field;
    private final int mode;

    ModeItem(T9TextField field, String label, int mode) {
        super(label);
        this.field = field;
        this.mode = mode;
    }

    public void onMessage(Message m) {
        if (mode == 1) {
            field.deleteBackward();
        } else {
            field.setFullKeyboard(!field.isFullKeyboard());
        }
    }
}
