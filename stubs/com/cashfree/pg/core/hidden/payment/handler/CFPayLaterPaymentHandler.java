// Stands in for the payment SDK's PayLater payment handler: keeps the payment server's response it is handed.
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

public class CFPayLaterPaymentHandler
{
    public PaymentResponse response;

    public static void a(CFPayLaterPaymentHandler handler, PaymentResponse response)
    {
        handler.response = response;
    }
}
