package unnamed;

/**
 * Holds a single token string with no checks of its own.
 */
public final class AuthToken {
    public String token;
}
