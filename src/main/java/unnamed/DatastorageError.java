package unnamed;

/**
 * Failure of the record store layer, always code 50000.
 */
public class DatastorageError extends Error {

    public DatastorageError(String message, int code) {
        super(message, code);
    }
}
