/*
 * Mutable holder for a bill's total, label, rate, count and untyped entries.
 */
package unnamed;

import java.util.Vector;

public final class Bill {
    public double total;
    public String label;
    public double rate;
    public int count;
    public Vector entries;
}
