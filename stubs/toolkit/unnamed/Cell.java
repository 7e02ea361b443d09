// Stand-in for the UI toolkit core the app is built on: an animation cell.
package unnamed;

/**
 * One image of an Animation, shown from startTime to endTime (ms; negative = open) and moved,
 * turned, sized and faded by its tracks (a null track keeps the image's own value).
 */
public final class Cell {

    public Animation content;
    public Bitmap image;
    public int startTime;
    public int endTime;
    public Track xOffset;
    public Track yOffset;
    public Track rotation;
    public Track width;
    public Track height;
    public Track alpha;

    public Bitmap getImage() {
        return content != null ? content : image;
    }

    /** Moves the track, if any, to the time. */
    public static void apply(Track t, int time) {
        if (t != null) {
            t.setTime(time);
        }
    }
}
