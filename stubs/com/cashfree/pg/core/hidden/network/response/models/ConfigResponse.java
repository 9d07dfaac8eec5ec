// Stand-in for Cashfree's payment configuration response: the options offered for each payment mode.
package com.cashfree.pg.core.hidden.network.response.models;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.ArrayList;
import java.util.List;

public class ConfigResponse {
    private final PaymentModes paymentModes;

    public ConfigResponse(PaymentModes paymentModes) {
        this.paymentModes = paymentModes;
    }

    public PaymentModes getPaymentModes() {
        return paymentModes;
    }

    /** The options of each mode; an empty list means the mode is off. */
    public static class PaymentModes {
        public final List<PaymentOption> card = new ArrayList<>();
        public final List<PaymentOption> netBanking = new ArrayList<>();
        public final List<PaymentOption> wallet = new ArrayList<>();
        public final List<PaymentOption> payLater = new ArrayList<>();
        public final List<PaymentOption> upi = new ArrayList<>();
        public final List<PaymentOption> emi = new ArrayList<>();
        public final List<PaymentOption> paypal = new ArrayList<>();

        public List<PaymentOption> getCard() {
            return card;
        }

        public List<PaymentOption> getNetBanking() {
            return netBanking;
        }

        public List<PaymentOption> getWallet() {
            return wallet;
        }

        public List<PaymentOption> getPayLater() {
            return payLater;
        }

        public List<PaymentOption> getUpi() {
            return upi;
        }

        public List<PaymentOption> getEMI() {
            return emi;
        }

        public List<PaymentOption> getPaypal() {
            return paypal;
        }
    }
}
