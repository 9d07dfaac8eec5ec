// Stands in for the payment SDK's CFUPIPayment: a UPI payment request, the session it is paid under (the gateway refuses none) and its UPI details.
package com.cashfree.pg.core.api.upi;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public class CFUPIPayment extends CFPayment
{
    public Object session;
    private final CFUPI cfUPI;

    public CFUPIPayment()
    {
        this(null, null);
    }

    CFUPIPayment(CFSession session, CFUPI cfUPI)
    {
        super(session);
        this.session = session;
        this.cfUPI = cfUPI;
    }

    public CFUPI getCfUPI() { return cfUPI; }

    public static class CFUPIPaymentBuilder
    {
        private CFSession session;
        private CFUPI cfUPI;

        public CFUPIPaymentBuilder setSession(CFSession session)
        {
            this.session = session;
            return this;
        }

        public CFUPIPaymentBuilder setCfUPI(CFUPI cfUPI)
        {
            this.cfUPI = cfUPI;
            return this;
        }

        public CFUPIPayment build() throws CFInvalidArgumentException
        {
            if (session == null) throw new CFInvalidArgumentException("session is missing");
            if (cfUPI == null) throw new CFInvalidArgumentException("upi is missing");
            return new CFUPIPayment(session, cfUPI);
        }
    }
}
