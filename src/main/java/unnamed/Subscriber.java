package unnamed;

import java.util.Hashtable;

/**
 * Expirable aggregate of a subscriber's tariff, three balances, free migration data, contract and
 * attribute table.
 */
public final class Subscriber extends Expirable {
    public Tariff tariff;
    public Balance mainBalance;
    public Balance bonusBalance;
    public Balance debtBalance;
    public FreeMigration freeMigration;
    public Contract contract;
    public Hashtable attributes;
}
