// Stand-in for the UI toolkit core the app is built on: the style record.
package unnamed;

/**
 * What a component is painted with: colours, background opacity, font, text alignment, border,
 * background image, and margin and padding per side. Sides are TOP 0, LEFT 1, BOTTOM 2, RIGHT 3;
 * alignments LEFT 1, RIGHT 3, CENTER 4. The flag argument of the margin setters is not used.
 * Painting: the margin is outside the component's box; inside it, unless getTransparency() is
 * 0, the background colour fills the box (border.fill keeps round corners), bgImage is drawn
 * centred and the border drawn on the edge; content sits inside the padding, in fgColor and font.
 */
public class Attributes {

    public static final int TOP = 0, LEFT = 1, BOTTOM = 2, RIGHT = 3, CENTER = 4;

    /** The Style this record is (set by Style). */
    public Style style;
    public Glyphs font;
    public int fgColor;
    public int bgColor;
    /** Background opacity, 0 (not painted) to 255 (opaque); StyleValues key 1. */
    public int transparency;
    public int alignment = LEFT;
    public Border border;
    /** The background image; image is the same one. */
    public Bitmap bgImage;
    public Bitmap image;
    /** How ImageBox lays out the background image; 0 here. */
    public int backgroundType;
    /** Drawn behind the background colour by ImageBox; none here. */
    public Border background;
    final int[] margin = new int[4];
    final int[] padding = new int[4];

    public int getFgColor() {
        return fgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /** Same as getBgColor. */
    public int getBackgroundColor() {
        return bgColor;
    }

    public int getTransparency() {
        return transparency;
    }

    /** Flag 0 is "background painted" (opacity 255 or 0); other flags are ignored. */
    public void setFlag(int flag, boolean on) {
        if (flag == 0) {
            transparency = on ? 255 : 0;
        }
    }

    /** Applies a StyleValues pair (key 1: background opacity). */
    public void set(StyleValues v) {
        if (v.key == 1) {
            transparency = v.value;
        }
    }

    /** The font, or the default style's when none is set. */
    public Glyphs getFont() {
        return font != null ? font : ThemeManager.getInstance().getStyle().font;
    }

    public void setFont(Glyphs f) {
        font = f;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int a) {
        alignment = a;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border b) {
        border = b;
    }

    public Bitmap getImage() {
        return bgImage;
    }

    public void setBgImage(Bitmap b, boolean f) {
        bgImage = image = b;
    }

    /** Same as setBgImage. */
    public void setImage(Bitmap b, boolean f) {
        setBgImage(b, f);
    }

    public int getMargin(int side) {
        return margin[side];
    }

    public int getPadding(int side) {
        return padding[side];
    }

    public void setMargin(int side, int v) {
        margin[side] = v;
    }

    /** Same as setMargin(side, v). */
    public void setMargin(int side, int v, boolean f) {
        margin[side] = v;
    }

    /** All four margins. */
    public void setInsets(int top, int left, int bottom, int right) {
        margin[TOP] = top;
        margin[LEFT] = left;
        margin[BOTTOM] = bottom;
        margin[RIGHT] = right;
    }

    public void setPadding(int top, int left, int bottom, int right) {
        padding[TOP] = top;
        padding[LEFT] = left;
        padding[BOTTOM] = bottom;
        padding[RIGHT] = right;
    }

    /** The left plus right margin and padding. */
    public int getHorizontalInsets() {
        return margin[LEFT] + margin[RIGHT] + padding[LEFT] + padding[RIGHT];
    }

    /** Region-copy backgrounds (ImageBox types 6-8) are not used: source 0, 0, opaque, unturned. */
    public int getSourceX() {
        return 0;
    }

    public int getSourceY() {
        return 0;
    }

    public float getAlpha() {
        return 1f;
    }

    public float getTint() {
        return 0f;
    }

    public float getRotation() {
        return 0f;
    }
}
