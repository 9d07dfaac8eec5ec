// Stands in for the payment SDK's CFSession: the order a payment belongs to.
package com.cashfree.pg.core.api;

public class CFSession implements java.io.Serializable
{
    private final String orderId;

    public CFSession(String orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderId()
    {
        return orderId;
    }
}
