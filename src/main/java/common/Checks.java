package common;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException for null; returns the reference otherwise. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
