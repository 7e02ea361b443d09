/*
 * Unchecked exception used when creating or initialising the provider fails.
 */
package unnamed;

public final class ProviderException extends RuntimeException {

    public ProviderException() {
        super();
    }
    
    public ProviderException(String message) {
        super(message);
    }
    
}
