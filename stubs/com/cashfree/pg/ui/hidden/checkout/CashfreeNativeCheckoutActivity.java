// Stands in for the payment SDK's native checkout activity: keeps the open payment mode, the payments its panels start (never reporting one made), the options dialog it shows (s0), the option chosen there and its theme (o0).
package com.cashfree.pg.ui.hidden.checkout;

import android.app.Activity;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;

import app.checkoutui.OptionsDialog;

import java.util.ArrayList;
import java.util.List;

public class CashfreeNativeCheckoutActivity extends Activity implements OptionsDialog.OptionListener
{
    public OptionsDialog s0;
    public Object o0;
    /** The mode whose panel is open, null when all are closed. */
    public PaymentMode openMode;
    public final Starter v = new Starter();
    /** The UPI apps the "More" tile asked to show, null until then. */
    public List upiAppsShown;
    /** The option chosen in the options dialog, null until then. */
    public Object chosenOption;

    /** A panel closed: no mode is open. */
    public void j()
    {
        openMode = null;
    }

    /** A panel opened on this mode. */
    public void l(PaymentMode mode)
    {
        openMode = mode;
    }

    public void showAllUpiApps(List apps)
    {
        upiAppsShown = apps;
    }

    @Override
    public void onOptionSelected(Object option)
    {
        chosenOption = option;
    }

    /** Starts the panels' payments: d pay-later, e UPI, f wallet, and net banking. Each is only recorded. */
    public static final class Starter
    {
        public final List<PaymentInitiationData> started = new ArrayList<>();

        public void d(PaymentInitiationData data) { started.add(data); }

        public void e(PaymentInitiationData data) { started.add(data); }

        public void f(PaymentInitiationData data) { started.add(data); }

        public void netBanking(PaymentInitiationData data) { started.add(data); }
    }
}
