// Stands in for the payment SDK's payment result screen: tells its listener the verified order and can be dismissed.
package com.cashfree.pg.ui.hidden.checkout;

public class CFPaymentResultFragment
{
    public interface Listener
    {
        void onPVVerified(String orderId);
    }

    public final Listener listener;
    public boolean dismissed;

    public CFPaymentResultFragment(Listener listener)
    {
        this.listener = listener;
    }

    public void dismiss()
    {
        dismissed = true;
    }
}
