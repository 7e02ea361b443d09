package unnamed;

import java.util.Vector;

public final class TariffServices extends Expirable {
    public Vector services;
    public Tariff tariff;

    /**
     * Keeps both references as given; construction time starts the expiry clock.
     */
    public TariffServices(Tariff tariff, Vector services) {
        this.tariff = tariff;
        this.services = services;

    }

}
