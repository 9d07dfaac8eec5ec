// Stands in for the payment SDK's PaymentResponse: the payment server's answer to a payment request.
package com.cashfree.pg.core.hidden.payment.model.response;

public class PaymentResponse
{
}
