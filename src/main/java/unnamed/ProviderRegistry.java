/*
 * Lazily creates one shared Provider on the first lookup and returns its Logger; the namespace
 * argument is not used.
 */
package unnamed;

public final class ProviderRegistry {
    
    private static Provider provider;

    public static Logger lookup(String namespace) {
        if (provider == null) {
            try {
                initProvider();
                provider.getRecord();
            } catch (Exception e) {
                throw new ProviderException(e.toString());
            }
        }
        return provider.peekRecord();
    }

    /**
     * Loads the class named by AppConfig.getLoggerName through reflection, or uses the plain
     * Provider when no name is set. Any failure, including a class of the wrong type, becomes a
     * ProviderException.
     */
    public static void initProvider() {
        try {
            String providerName = AppConfig.getLoggerName();
            Class classDef;
            if (providerName == null) {
                provider = new Provider();
            } else {
                classDef = Class.forName(providerName);
                provider = (Provider)classDef.newInstance();
            }
            provider.init();
            provider.peekRecord();
        } catch (Exception e) {
            throw new ProviderException(e.toString());
        }
    }
    
}
