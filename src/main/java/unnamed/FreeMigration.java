package unnamed;

/**
 * A free tariff change: the date it is valid to.
 */
public final class FreeMigration {
    public String validTo;
}
