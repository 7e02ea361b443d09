// Stand-in for the UI toolkit core the app is built on: an animation track.
package unnamed;

/**
 * Key frames (times in ms, values) of one animated quantity; setTime(time) moves to that time.
 */
public final class Track {

    public int[] times;
    public float[] values;
    private float current;

    /** Interpolates the value at the time between the key frames around it. */
    public void setTime(int time) {
        int i = 0;
        while (i < times.length - 1 && times[i + 1] <= time) {
            i++;
        }
        current = values[i];
        if (i < times.length - 1 && time > times[i]) {
            current += (values[i + 1] - values[i]) * (time - times[i]) / (times[i + 1] - times[i]);
        }
    }

    public float value() {
        return current;
    }
}
