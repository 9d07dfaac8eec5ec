// Stand-in for Cashfree's payment configuration response: the options offered for each payment mode.
package com.cashfree.pg.core.hidden.network.response.models;

import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.ArrayList;
import java.util.List;

public class ConfigResponse {
    private final PaymentModes paymentModes;
    public OrderDetails orderDetails;
    public MerchantInfo merchantInfo;
    public final FeatureConfig featureConfig = new FeatureConfig();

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

    /** The order's feature settings. */
    public static class FeatureConfig {
        public final PaymentModeConfig paymentModeConfig = new PaymentModeConfig();
    }

    /** UPI apps listed first, and UPI apps not listed. */
    public static class PaymentModeConfig {
        public List<String> upiPriorityApps = new ArrayList<>();
        public List<String> upiBlacklistedApps = new ArrayList<>();
    }
}
