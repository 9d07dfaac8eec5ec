// Stands in for the payment SDK's UpiIntent payment handler: keeps the payment server's response it is handed.
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

public class CFUpiIntentPaymentHandler
{
    public PaymentResponse response;

    public static void a(CFUpiIntentPaymentHandler handler, PaymentResponse response)
    {
        handler.response = response;
    }
}
