/*
 * Paints a component's background into a placement area, or hands drawing to an attached event
 * queue when a Source was given. Without a source, attrs.backgroundType picks the layout. Types 6
 * to 8 copy a region when there is no image, and any other type then gets a border and a colour
 * fill. With an image, types 1 and 2 stretch or tile it, and the other listed types draw border
 * and fill before placing the image at an edge, corner or centre, or repeating it along one line.
 * Separately, update steps the component's size through two scrollers until both finish.
 */
package unnamed;

class ImageBox implements Drawable, Source {

    /**
     * The component whose attributes, size and event queue this box reads and changes.
     */
    private final Component screen;
    private Scroller widthScroller;
    private Scroller heightScroller;
    Bitmap cachedImage;
    /**
     * These fields hold the inputs cachedImage was last rendered with. They are compared on every
     * type 8 draw to decide whether to render it again.
     */
    private int cachedX;
    private int cachedY;
    private int cachedWidth;
    private int cachedHeight;
    private float cachedAlpha;
    private float cachedTint;
    private float cachedRotation;
    private Source source;
    private EventQueue host;

    /**
     * With no source, draw always takes the background path.
     */
    public ImageBox(Component view) {
        screen = view;
    }

    public ImageBox(Component view, Source src) {
        screen = view;
        source = src;
    }

    public final void setHost(EventQueue q) {
        host = q;
    }

    public final EventQueue getHost() {
        return host;
    }
    /**
     * With a source set, drawing goes to the host queue if one is attached, and nothing is drawn
     * otherwise. Without a source, the background is laid out over the area according to
     * attrs.backgroundType.
     */
    public final void draw(Canvas surface, Placement area) {
        // A source with no host draws nothing.
        if (source != null) {
            if (host != null) {
                host.draw(surface);
            }
        } else {
            Attributes attrs = screen.getAttributes();
            int placeX = area.originX;
            int placeY = area.originY;
            int placeW = area.size.width;
            int placeH = area.size.height;
            // An empty or negative area returns before anything is drawn, border and fill
            // included.
            if (placeW <= 0 || placeH <= 0) {
                return;
            }
            Bitmap tile;
            if ((tile = attrs.image) == null) {
                if (attrs.backgroundType >= 6) {
                    switch (attrs.backgroundType) {
                        case 6:
                            // Types 6 and 7 make the same region copy and differ only in the final
                            // boolean argument.
                            surface.drawRegion(attrs.getSourceX(), attrs.getSourceY(), placeX, placeY, placeW, placeH, false);
                            return;
                        case 7:
                            surface.drawRegion(attrs.getSourceX(), attrs.getSourceY(), placeX, placeY, placeW, placeH, true);
                            return;
                        case 8:
                            // With caching on, the region is rendered once into an off-screen
                            // bitmap of the area's size. It is rendered again only when the source
                            // position, size, alpha, tint or rotation changes. The area's own x
                            // and y are not part of that key, so moving the area reuses the
                            // bitmap.
                            if (screen.cacheEnabled) {
                                if (ImageBox.this.cachedImage == null || cachedX != attrs.getSourceX() || ImageBox.this.cachedY != attrs.getSourceY() || ImageBox.this.cachedWidth != placeW || ImageBox.this.cachedHeight != placeH || ImageBox.this.cachedAlpha != attrs.getAlpha() || ImageBox.this.cachedTint != attrs.getTint() || ImageBox.this.cachedRotation != attrs.getRotation()) {
                                    cachedX = attrs.getSourceX();
                                    ImageBox.this.cachedY = attrs.getSourceY();
                                    ImageBox.this.cachedWidth = placeW;
                                    ImageBox.this.cachedHeight = placeH;
                                    ImageBox.this.cachedAlpha = attrs.getAlpha();
                                    ImageBox.this.cachedTint = attrs.getTint();
                                    ImageBox.this.cachedRotation = attrs.getRotation();
                                    ImageBox.this.cachedImage = Bitmap.create(placeW, placeH, -1);
                                    // The region is rendered at 0,0 in the cached bitmap because
                                    // the placement offset is applied when the bitmap is blitted.
                                    ImageBox.this.cachedImage.getCanvas().drawRegion(attrs.getSourceX(), attrs.getSourceY(), 0, 0, placeW, placeH, attrs.getAlpha(), attrs.getTint(), attrs.getRotation());
                                }
                                surface.drawBitmap(ImageBox.this.cachedImage, placeX, placeY);
                            } else {
                                surface.drawRegion(attrs.getSourceX(), attrs.getSourceY(), placeX, placeY, placeW, placeH, attrs.getAlpha(), attrs.getTint(), attrs.getRotation());
                            }
                            return;
                        default:
                            // Any type 9 or above that has no image gets the same border and fill
                            // as types below 6.
                            surface.drawBorder(attrs.background);
                            surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                    }
                    return;
                } else {
                    surface.drawBorder(attrs.background);
                    surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                    return;
                }
            } else {
                int tileW = tile.getWidth();
                int tileH = tile.getHeight();
                switch (attrs.backgroundType) {
                    case 1:
                        // The scaled image replaces the stored one, so later draws at the same
                        // size skip scaling. The draw reads attrs.image rather than tile for that
                        // reason.
                        if (tileW != placeW || tileH != placeH) {
                            attrs.setImage(tile.scale(placeW, placeH), true);
                        }
                        surface.drawBitmap(attrs.image, placeX, placeY);
                        break;
                    case 2:
                        // row steps across the width and col steps down the height. The <= bounds
                        // draw one more tile starting at the far edge: width 80 with tiles 40 wide
                        // gives offsets 0, 40 and 80.
                        for (int row = 0; row <= placeW; row += tileW) {
                            for (int col = 0; col <= placeH; col += tileH) {
                                surface.drawBitmap(attrs.image, placeX + row, placeY + col);
                            }
                        }
                        break;
                    case 3:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        // Repeats the image down the left edge over the filled background.
                        for (int col = 0; col <= placeH; col += tileH) {
                            surface.drawBitmap(attrs.image, placeX, placeY + col);
                        }
                        break;
                    case 4:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        // Repeats the image along the top edge over the filled background.
                        for (int row = 0; row <= placeW; row += tileW) {
                            surface.drawBitmap(attrs.image, placeX + row, placeY);
                        }
                        break;
                    case 5:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        // Alignment -91 centres the image, -92 puts it at the right edge and -93
                        // at the left edge, both centred vertically. -94 is the bottom-right
                        // corner and -95 the top-right corner. Any other value draws only the
                        // border and fill.
                        switch (attrs.alignment) {
                            case -91:
                                // Each half is rounded down on its own: width 101 with a 30 wide
                                // image gives 50 - 15 = 35.
                                surface.drawBitmap(attrs.getImage(), placeX + (placeW / 2 - tileW / 2), placeY + (placeH / 2 - tileH / 2));
                                break;
                            case -92:
                                surface.drawBitmap(attrs.image, placeX + placeW - tileW, placeY + (placeH / 2 - tileH / 2));
                                break;
                            case -93:
                                surface.drawBitmap(attrs.image, placeX, placeY + (placeH / 2 - tileH / 2));
                                break;
                            case -94:
                                surface.drawBitmap(attrs.image, placeX + placeW - tileW, placeY + (placeH - tileH));
                                break;
                            case -95:
                                surface.drawBitmap(attrs.image, placeX + placeW - tileW, placeY);
                                break;
                        }
                        break;
                    case 20:
                        // Types 20 to 28 place one image at top-centre, bottom-centre,
                        // left-centre, right-centre, centre, top-left, top-right, bottom-left and
                        // bottom-right, in that order. They read the border and image through
                        // getters instead of the fields.
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX + (placeW / 2 - tileW / 2), placeY);
                        break;
                    case 21:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX + (placeW / 2 - tileW / 2), placeY + (placeH - tileH));
                        break;
                    case 22:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX, placeY + (placeH / 2 - tileH / 2));
                        break;
                    case 23:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX + placeW - tileW, placeY + (placeH / 2 - tileH / 2));
                        break;
                    case 24:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX + (placeW / 2 - tileW / 2), placeY + (placeH / 2 - tileH / 2));
                        break;
                    case 25:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX, placeY);
                        break;
                    case 26:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX + placeW - tileW, placeY);
                        break;
                    case 27:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX, placeY + (placeH - tileH));
                        break;
                    case 28:
                        surface.drawBorder(attrs.getBorder());
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        surface.drawBitmap(attrs.getImage(), placeX + placeW - tileW, placeY + (placeH - tileH));
                        break;
                    case 29:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        // Types 29 and 30 repeat the image across the width, through the vertical
                        // centre or along the bottom edge. Types 31 and 32 repeat it down the
                        // height, through the horizontal centre or along the right edge.
                        for (int row = 0; row <= placeW; row += tileW) {
                            surface.drawBitmap(attrs.image, placeX + row, placeY + (placeH / 2 - tileH / 2));
                        }
                        break;
                    case 30:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        for (int row = 0; row <= placeW; row += tileW) {
                            surface.drawBitmap(attrs.image, placeX + row, placeY + (placeH - tileH));
                        }
                        break;
                    case 31:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        for (int col = 0; col <= placeH; col += tileH) {
                            surface.drawBitmap(attrs.image, placeX + (placeW / 2 - tileW / 2), placeY + col);
                        }
                        break;
                    case 32:
                        surface.drawBorder(attrs.background);
                        surface.fillRect(placeX, placeY, placeW, placeH, attrs.getBackgroundColor());
                        for (int col = 0; col <= placeH; col += tileH) {
                            surface.drawBitmap(attrs.image, placeX + placeW - tileW, placeY + col);
                        }
                        break;
                }
                // An image with any other background type draws nothing, because the switch has no
                // default.
                return;
            }
        }
    }

    public final void paint(Canvas surface) {
    }

    public final boolean update() {
        // Both scrollers must be set before the first update. Once both finish, the box leaves the
        // queue and passes a null size to the component.
        if (widthScroller.isFinished() && heightScroller.isFinished()) {
            screen.getEventQueue().remove(this);
            screen.setSize((Dimension) null);
            screen.getEventQueue().flush();
            return false;
        }
        // One step per call: each update sets the width and height to the scrollers' next values.
        // It returns false whether or not the animation is done.
        screen.setSize(new Dimension(widthScroller.advance(), heightScroller.advance()));
        screen.getEventQueue().flush();
        return false;
    }
}
