// Stand-in for Cashfree's payment option: a bank, wallet or pay-later provider.
package com.cashfree.pg.core.hidden.network.response.models.config;

public class PaymentOption {
    private final String nick;
    private final String display;
    private String sanitizedName;
    private int code;

    public PaymentOption(String nick, String display) {
        this.nick = nick;
        this.display = display;
    }

    public PaymentOption(String nick, String display, int code) {
        this(nick, display);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getNick() {
        return nick;
    }

    public String getDisplay() {
        return display;
    }

    public String getSanitizedName() {
        return sanitizedName;
    }

    public void setSanitizedName(String sanitizedName) {
        this.sanitizedName = sanitizedName;
    }
}
