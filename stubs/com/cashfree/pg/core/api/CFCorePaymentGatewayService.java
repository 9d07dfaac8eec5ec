// Stand-in for the payment SDK's gateway service: records the payment a checkout starts; it reaches no payment server.
package com.cashfree.pg.core.api;

import android.content.Context;

import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.upi.CFUPIPayment;

public class CFCorePaymentGatewayService {
    private static final CFCorePaymentGatewayService INSTANCE = new CFCorePaymentGatewayService();

    public CFUPIPayment startedPayment;

    public static CFCorePaymentGatewayService getInstance() {
        return INSTANCE;
    }

    /** Starts a payment; one without a session is refused. */
    public void doPayment(Context context, CFUPIPayment payment) throws CFException {
        if (payment.session == null) {
            throw new CFException("session is invalid");
        }
        startedPayment = payment;
    }
}
