// Stands in for the payment SDK's CFPersistence: the one in-memory record of the current payment and its state (never set here).
package com.cashfree.pg.core.api.persistence;

import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;

public final class CFPersistence
{
    private static final CFPersistence INSTANCE = new CFPersistence();
    private PaymentInitiationData paymentInitiationData;
    private TxnState status;

    public static CFPersistence getInstance()
    {
        return INSTANCE;
    }

    public PaymentInitiationData getPaymentInitiationData()
    {
        return paymentInitiationData;
    }

    public void setPaymentInitiationData(PaymentInitiationData paymentInitiationData)
    {
        this.paymentInitiationData = paymentInitiationData;
    }

    public TxnState getStatus()
    {
        return status;
    }

    public void setStatus(TxnState status)
    {
        this.status = status;
    }
}
