/*
 * Stamps each object with its creation time and judges validity by age and by an update stamp.
 */
package unnamed;

/**
 * Auto-expirable object
 */
public class Expirable {
    protected long createdAt = System.currentTimeMillis();

    public final long getCreatedAt() {
        return createdAt;
    }

    public boolean isValid(long lastUpdateTime) {
        // Expired after 300000 ms, or when a nonzero lastUpdateTime differs from createdAt; zero
        // skips that second check.
        boolean isExpired = ((System.currentTimeMillis() - createdAt) >= 300000L) || ((lastUpdateTime != 0) && (createdAt != lastUpdateTime));
        return !isExpired;
    }
}
