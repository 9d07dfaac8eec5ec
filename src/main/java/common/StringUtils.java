package common;

/**
 * Text checks for the payment forms.
 */
public final class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
