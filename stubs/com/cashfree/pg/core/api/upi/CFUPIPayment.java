// Stand-in for the payment SDK's UPI payment request: the session it is paid under.
package com.cashfree.pg.core.api.upi;

public class CFUPIPayment {
    public Object session;
}
