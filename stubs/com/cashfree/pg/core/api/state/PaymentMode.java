// Stands in for the payment SDK's PaymentMode: the ways an order can be paid.
package com.cashfree.pg.core.api.state;

public enum PaymentMode
{
    CARD, WALLET, UPI_INTENT, UPI_COLLECT, QR_CODE, PAY_LATER, NET_BANKING
}
