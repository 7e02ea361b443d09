package unnamed;

/**
 * Statically lazy-loaded singleton holder of {@link MobileService}
 */
final class ServiceFactory {
    /**
     * Built during class initialization on the first getInstance call, after AppConfig.init has
     * read the server URL.
     */
    private static final MobileService instance = new MobileServiceClient((byte) 0);

    static MobileService getInstance() {
        return instance;
    }
}
