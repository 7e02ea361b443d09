// Stand-in for the UI toolkit core the app is built on: the look and feel with skin images.
package unnamed;

/**
 * A Renderer that draws the toggles' boxes with the theme's images: checkbox_off and checkbox_on
 * for a check box, radio_off and radio_on for a radio button (loaded once the theme has them).
 */
public class SkinRenderer extends Renderer {

    /** The check box images: 0 unchecked, 1 checked. */
    public Bitmap[] images;
    private Bitmap[] radioImages;

    Bitmap mark(ActionButton b) {
        if (images == null) {
            images = load("checkbox");
            radioImages = load("radio");
        }
        Bitmap[] i = b instanceof CheckBox ? images : radioImages;
        return i == null ? null : i[b.isSelectable() ? 1 : 0];
    }

    private static Bitmap[] load(String name) {
        Bitmap off = ThemeManager.getInstance().getImage(name + "_off");
        Bitmap on = ThemeManager.getInstance().getImage(name + "_on");
        return off == null || on == null ? null : new Bitmap[] {off, on};
    }
}
