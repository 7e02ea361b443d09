package unnamed;

import java.util.Vector;

/**
 * Expirable pairing of a current tariff with a Vector of tariffs, both stored by reference.
 */
public final class TariffServices extends Expirable {
    public Vector tariffs;
    public Tariff tariff;

    public TariffServices(Tariff tariff, Vector tariffs) {
        this.tariff = tariff;
        this.tariffs = tariffs;

    }

}
