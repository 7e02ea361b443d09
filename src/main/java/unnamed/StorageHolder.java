package unnamed;

/**
 * Statically lazy-loaded singleton holder of {@link StorageService}
 */
final class StorageHolder {
    /**
     * Built during class initialization on the first getInstance call, which the JVM performs only
     * once and thread-safely.
     */
    private static final StorageService instance = new RmsStorageService((byte) 0);

    static StorageService getInstance() {
        return instance;
    }
}
