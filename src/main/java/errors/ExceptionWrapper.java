package errors;

/**
 * Carries a checked exception, such as a RemoteException, out of a method that declares none.
 */
public class ExceptionWrapper extends RuntimeException {
    public ExceptionWrapper(Throwable cause) {
        super(cause);
    }
}
