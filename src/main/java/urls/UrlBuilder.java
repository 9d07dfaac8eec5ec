package urls;

/**
 * Addresses of the payment options' logos: base, size folder, then the option's nick.
 */
public final class UrlBuilder {
    /** Logo host (a reserved, never-resolving name: no run fetches logos). */
    public static final String LOGO_BASE = "https://logos.invalid/";

    /** build("sbi", "128/") is LOGO_BASE + "128/sbi.png". */
    public static String build(String nick, String sizePath) {
        return LOGO_BASE + sizePath + nick + ".png";
    }
}
