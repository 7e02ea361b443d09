package unnamed;

/**
 * Plain holder with public fields; amount is a double, not an exact decimal.
 */
public final class Transaction {
    public String description;
    public String date;
    public double amount;
    public String time;
}
