// Stand-in for the UI toolkit core the app is built on: the text field.
package unnamed;

/**
 * The one-line text field of the forms: a T9TextField, optionally with a starting text.
 */
public class TextField extends T9TextField {

    public TextField() {
    }

    public TextField(String text) {
        setText(text);
    }
}
