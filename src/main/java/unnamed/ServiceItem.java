package unnamed;

/**
 * One row of a list: a label, an optional value at the right and an optional icon at the left, one
 * item height tall. A row that can be chosen takes the focus and fires its listeners (addListener)
 * on FIRE or a tap; a read-only row does neither. Focus gained and lost reach the ItemListener
 * (addItemListener) as onAdded and onRemoved.
 */
public final class ServiceItem extends ActionButton {

    private static final int GAP = 4;

    private final String label;
    private final String value;
    private final Bitmap icon;
    private final boolean arrow;

    /**
     * A row that can be chosen, without the arrow.
     */
    public ServiceItem(String label, String value) {
        this(label, value, null, false);
        focusable = true;
    }

    /**
     * With lead true the row can be chosen and shows an arrow; false makes it read-only.
     */
    public ServiceItem(String label, String value, boolean lead) {
        this(label, value, null, lead);
    }

    public ServiceItem(String label, String value, Bitmap icon, boolean lead) {
        super(label);
        this.label = label == null ? "" : label;
        this.value = value;
        this.icon = icon;
        this.arrow = lead;
        focusable = lead;
        setStyleName("ListItem");
        setPreferredHeight(AppConfig.getItemHeight());
    }

    protected Dimension calcPreferredSize() {
        Style s = getUnselectedStyle();
        Glyphs f = s.getFont();
        int w = s.getPadding(Attributes.LEFT) + s.getPadding(Attributes.RIGHT) + f.stringWidth(label);
        if (icon != null) {
            w += icon.getWidth() + GAP;
        }
        if (value != null) {
            w += GAP + f.stringWidth(value);
        }
        if (arrow) {
            w += GAP + f.getHeight() / 2;
        }
        return new Dimension(w, s.getPadding(Attributes.TOP) + s.getPadding(Attributes.BOTTOM) + f.getHeight());
    }

    /**
     * Icon, label, value, arrow from left to right, centred in the height. What does not fit is cut
     * with "..": the label first, the value only past two thirds of the width.
     */
    public void paint(Canvas c) {
        Style s = getCurrentStyle();
        Glyphs f = s.getFont();
        int left = s.getPadding(Attributes.LEFT);
        int right = getWidth() - s.getPadding(Attributes.RIGHT);
        int mid = (s.getPadding(Attributes.TOP) + getHeight() - s.getPadding(Attributes.BOTTOM)) / 2;
        c.setFont(f);
        c.setColor(s.getFgColor());
        if (arrow) {
            int arrowHalfWidth = f.getHeight() / 4;
            right -= 2 * arrowHalfWidth;
            c.fillTriangle(right, mid - 2 * arrowHalfWidth, right + 2 * arrowHalfWidth, mid, right, mid + 2 * arrowHalfWidth);
            right -= GAP;
        }
        if (icon != null) {
            c.drawBitmap(icon, left, mid - icon.getHeight() / 2);
            left += icon.getWidth() + GAP;
        }
        int y = mid - f.getHeight() / 2;
        if (value != null) {
            String shown = fit(value, f, Math.max(right - left - f.stringWidth(label) - GAP, (right - left) * 2 / 3));
            int w = f.stringWidth(shown);
            c.drawString(shown, right - w, y);
            right -= w + GAP;
        }
        c.drawString(fit(label, f, right - left), left, y);
    }

    private static String fit(String s, Glyphs f, int width) {
        if (f.stringWidth(s) <= width) {
            return s;
        }
        int n = s.length();
        while (n > 0 && f.stringWidth(s.substring(0, n) + "..") > width) {
            n--;
        }
        return s.substring(0, n) + "..";
    }
}
