package unnamed;

import java.util.Vector;

/**
 * The items Vector is untyped, so elements must be cast when read.
 */
public final class Payments {
    public double amount;
    public Vector items;
}
