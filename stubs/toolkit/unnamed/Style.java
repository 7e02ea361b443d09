// Stand-in for the UI toolkit core the app is built on: the style.
package unnamed;

/**
 * A component's style, as ThemeManager builds it from the theme; itemHeight is the height of a
 * list item (the default style's is the one used).
 */
public class Style extends Attributes {

    public int itemHeight;

    public Style() {
        style = this;
    }

    /** A copy of s, so each component can change its own. */
    public Style(Style s) {
        this();
        font = s.font;
        fgColor = s.fgColor;
        bgColor = s.bgColor;
        transparency = s.transparency;
        alignment = s.alignment;
        border = s.border;
        bgImage = image = s.bgImage;
        itemHeight = s.itemHeight;
        System.arraycopy(s.margin, 0, margin, 0, 4);
        System.arraycopy(s.padding, 0, padding, 0, 4);
    }
}
