// Stand-in for the UI toolkit core the app is built on: the active theme and strings.
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * Holds the active theme properties (from Theme.getThemeProps) and the active string bundle.
 * getStyle(name) builds a fresh Style for a style name: selected and pressed looks are the names
 * "X.sel" and "X.press". A key missing for a name is looked up for the name without its last
 * ".part", then in the defaults (the bare key): "Button.sel.fg", "Button.fg", "fg". Keys: fg, bg
 * (#RRGGBB), opacity (0-255), padding and margin (top,left,bottom,right), font (small, medium or
 * large, plus bold or italic), align (left, right, center), border (none, line #RRGGBB or
 * round #RRGGBB), bgImage (an image name), itemHeight. "image.N" is image N:
 * "WxH #RRGGBB [fill|frame|check|down|dot]", a drawn placeholder.
 */
public final class ThemeManager {

    private static ThemeManager instance;
    private Hashtable props = new Hashtable();
    private Hashtable bundle;
    private final Hashtable styles = new Hashtable();
    private final Hashtable images = new Hashtable();
    private Style defaultStyle;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public synchronized void setThemeProps(Hashtable p) {
        props = p;
        styles.clear();
        images.clear();
        defaultStyle = null;
    }

    /** A theme constant, or null. */
    public String getProperty(String key) {
        return (String) props.get(key);
    }

    /** The default style, one shared object. */
    public synchronized Style getStyle() {
        if (defaultStyle == null) {
            defaultStyle = build("");
        }
        return defaultStyle;
    }

    /** A new Style for the name (see the class comment); null or "" gives a copy of the default. */
    public synchronized Style getStyle(String name) {
        if (name == null || name.length() == 0) {
            return new Style(getStyle());
        }
        Style s = (Style) styles.get(name);
        if (s == null) {
            styles.put(name, s = build(name));
        }
        return new Style(s);
    }

    /** The theme's image of that name, or null. */
    public synchronized Bitmap getImage(String name) {
        Bitmap b = (Bitmap) images.get(name);
        String spec;
        if (b == null && (spec = getProperty("image." + name)) != null) {
            images.put(name, b = placeholder(spec));
        }
        return b;
    }

    public void setBundle(Hashtable h) {
        bundle = h;
    }

    public Hashtable getBundle() {
        return bundle;
    }

    private String get(String name, String key) {
        while (true) {
            String v = getProperty(name.length() == 0 ? key : name + '.' + key);
            if (v != null || name.length() == 0) {
                return v;
            }
            int dot = name.lastIndexOf('.');
            name = dot < 0 ? "" : name.substring(0, dot);
        }
    }

    private Style build(String name) {
        Style s = new Style();
        String v;
        s.fgColor = color(get(name, "fg"));
        s.bgColor = color(get(name, "bg"));
        s.transparency = (v = get(name, "opacity")) == null ? 0 : Integer.parseInt(v);
        s.itemHeight = (v = get(name, "itemHeight")) == null ? 0 : Integer.parseInt(v);
        int[] m = sides(get(name, "margin"));
        s.setInsets(m[0], m[1], m[2], m[3]);
        m = sides(get(name, "padding"));
        s.setPadding(m[0], m[1], m[2], m[3]);
        v = get(name, "align");
        s.alignment = "center".equals(v) ? Attributes.CENTER : "right".equals(v) ? Attributes.RIGHT : Attributes.LEFT;
        v = get(name, "font");
        v = v == null ? "" : v;
        s.font = Glyphs.create(Font.FACE_SYSTEM, (v.indexOf("bold") >= 0 ? Font.STYLE_BOLD : Font.STYLE_PLAIN)
                | (v.indexOf("italic") >= 0 ? Font.STYLE_ITALIC : Font.STYLE_PLAIN),
                v.indexOf("small") >= 0 ? Font.SIZE_SMALL : v.indexOf("large") >= 0 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
        if ((v = get(name, "border")) != null && !v.equals("none")) {
            s.border = Border.create(color(v.substring(v.indexOf('#'))), v.startsWith("round") ? 8 : 0);
        }
        if ((v = get(name, "bgImage")) != null) {
            s.setBgImage(getImage(v), false);
        }
        return s;
    }

    private static int color(String v) {
        return v == null ? 0 : Integer.parseInt(v.substring(1), 16);
    }

    private static int[] sides(String v) {
        int[] r = new int[4];
        for (int i = 0, p = 0; v != null && i < 4; i++) {
            int q = v.indexOf(',', p);
            r[i] = Integer.parseInt(v.substring(p, q < 0 ? v.length() : q).trim());
            p = q + 1;
        }
        return r;
    }

    /** "WxH #RRGGBB [shape]": the shape in the colour on a transparent ground (default fill). */
    private static Bitmap placeholder(String spec) {
        int x = spec.indexOf('x');
        int sp = spec.indexOf(' ');
        int w = Integer.parseInt(spec.substring(0, x));
        int h = Integer.parseInt(spec.substring(x + 1, sp));
        int c = 0xff000000 | color(spec.substring(sp + 1, sp + 8));
        String shape = spec.substring(sp + 8).trim();
        int[] p = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                boolean edge = i == 0 || j == 0 || i == w - 1 || j == h - 1;
                int dx = 2 * i + 1 - w;
                int dy = 2 * j + 1 - h;
                boolean on = shape.equals("frame") ? edge
                        : shape.equals("check") ? edge || (i > 2 && j > 2 && i < w - 3 && j < h - 3)
                        : shape.equals("down") ? Math.abs(dx) * h <= w * (h - j)
                        : shape.equals("dot") ? dx * dx + dy * dy <= w * w
                        : true;
                p[j * w + i] = on ? c : 0;
            }
        }
        return new Bitmap(p, w, h);
    }
}
