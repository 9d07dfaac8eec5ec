package logos;

import urls.UrlBuilder;

/**
 * Logo addresses of the wallet and pay-later options, by the option's nick.
 */
public final class LogoUrls {
    public static String payLaterLogoUrl(String nick) {
        return UrlBuilder.build(nick, "paylater/");
    }

    public static String walletLogoUrl(String nick) {
        return UrlBuilder.build(nick, "wallets/");
    }
}
