/*
 * Computes a scroll position over time for three motions: linear interpolation, ease-in-out, and a
 * fling that slows under constant deceleration. Callers set startTime and then poll advance, which
 * reads the time through elapsed and clamps the result to end. isFinished reports when the
 * duration has passed or end was reached. setStopTime makes elapsed return a fixed value instead
 * of the clock.
 */
package unnamed;

public final class Scroller {

    /**
     * 0 linear, 1 ease-in-out, 2 fling; set by the factory methods.
     */
    private int mode;
    private int start;
    private int end;
    private int duration;
    public long startTime;
    private long stopTime = -1;
    private float velocity;
    private float deceleration;
    private int current;

    private Scroller(int start, int end, int duration) {
        this.start = start;
        this.end = end;
        this.duration = duration;
        current = start;
    }
    
    private Scroller(int start, float velocity, float deceleration) {
        this.start = start;
        this.velocity = velocity;
        this.deceleration = deceleration;
        // Duration is the time for the speed to fall to zero, e.g. velocity 2 and deceleration
        // 0.0004 give 5000 ms. A zero deceleration gives Integer.MAX_VALUE, or 0 when velocity is
        // also zero.
        duration = (int)(Math.abs(velocity) / deceleration);
    }

    public static Scroller linear(int start, int end, int duration) {
        Scroller scroller = new Scroller(start, end, duration);
        scroller.mode = 0;
        return scroller;
    }

    public static Scroller easeInOut(int start, int end, int duration) {
        Scroller scroller = new Scroller(start, end, duration);
        scroller.mode = 1;
        return scroller;
    }

    public static Scroller fling(
        int start,
        int end,
        float velocity,
        float deceleration)
    {
        Scroller scroller = new Scroller(start, velocity, deceleration);
        scroller.end = end;
        scroller.mode = 2;
        return scroller;
    }

    /**
     * While no stop time is set this is wall-clock time since startTime; afterwards it is the stop
     * time itself.
     */
    public final long elapsed() {
        if (stopTime < 0) {
            return System.currentTimeMillis() - startTime;
        } else {
            return stopTime;
        }
    }

    /**
     * If the scroller already sits at end, it is moved back to start.
     */
    public final void setStopTime(long time) {
        stopTime = time;
        if (current == end) {
            current = start;
        }
    }

    /**
     * True once elapsed passes duration or the last advance reached end.
     */
    public final boolean isFinished() {
        if (stopTime < 0) {
            if (elapsed() > duration) {
                return true;
            }
            if (end != current) {
                return false;
            }
        } else {
            if (elapsed() > duration) {
                return true;
            }
            if (end != current) {
                return false;
            }
        }
        return true;
    }

    public final int advance() {
        // With a stop time set, a startTime beyond it means the motion has not begun, so start is
        // returned.
        if (stopTime > -1 && startTime > elapsed()) {
            return start;
        }
        
        switch (mode) {
            case 1:
                if (isFinished()) {
                    current = end;
                } else {
                    float duration = this.duration;
                    float elapsed = (int)elapsed();
                    // With a stop time set, elapsed and duration are both measured from startTime.
                    if (stopTime > -1) {
                        elapsed -= startTime;
                        duration -= startTime;
                    }
                    elapsed = Math.min(elapsed, duration);
                    int distance = Math.abs(end - start);
                    int spread;
                    // Accelerates over the first half and decelerates over the second, and
                    // velocity is chosen so the two halves meet at distance. E.g. distance 100
                    // over 1000 ms gives 12 at 250 ms, 50 at 500 ms and 87 at 750 ms.
                    float total = duration / 2f;
                    float velocity = distance / (total * total);
                    if (start < end) {
                        if (elapsed > total) {
                            spread = start + (int)(velocity * ((-total * total) + (2.0f * total * elapsed) - ((elapsed * elapsed) / 2.0f)));
                        } else {
                            spread = start + (int)(velocity * elapsed * elapsed / 2.0f);
                        }
                    } else {
                        // Moving backwards mirrors the time, so the curve is traced from end.
                        elapsed = duration - elapsed;
                        if (elapsed > total) {
                            spread = end + (int)(velocity * ((-total * total) + (2.0f * total * elapsed) - ((elapsed * elapsed) / 2.0f)));
                        } else {
                            spread = end + (int)(velocity * elapsed * elapsed / 2.0f);
                        }
                    }
                    current = spread;
                }
                break;
            case 0:
                if (isFinished()) {
                    current = end;
                } else {
                    float duration = this.duration;
                    float elapsed = (int)elapsed();
                    if (stopTime > -1) {
                        elapsed -= startTime;
                        duration -= startTime;
                    }
                    int distance = end - start;
                    // Linear share of the distance, clamped to end, e.g. 0 to 200 over 1000 ms
                    // gives 50 at 250 ms.
                    int spread = (int)(start + (elapsed / duration) * distance);
                    if (end < start) {
                        spread = Math.max(end, spread);
                    } else {
                        spread = Math.min(end, spread);
                    }
                    current = spread;
                }
                break;
            case 2:
                // Time is capped at duration, so the fling cannot reverse once its speed would
                // pass zero.
                int elapsed = (int)Math.min(elapsed(), duration);
                float velocity = Math.abs(this.velocity);
                // Distance is v*t - d*t²/2, e.g. v 2, d 0.0004, t 1000 gives 1800, with t held at
                // duration once the fling has stopped; it is then signed by velocity, offset by
                // start and clamped to end.
                int spread = (int)((velocity * elapsed) - (deceleration * (((float)elapsed * elapsed) / 2.0f)));
                if (this.velocity < 0) {
                    spread = -spread;
                }
                spread += start;
                if (end > start) {
                    spread = Math.min(spread, end);
                } else {
                    spread = Math.max(spread, end);
                }
                current = spread;
                break;
        }
        return current;
    }
}
