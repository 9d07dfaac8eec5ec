// Stands in for the payment SDK's native checkout activity: keeps the open payment mode, the payments its panels start (never reporting one made), the options dialog it shows (s0), the option chosen there, its theme (o0) and the saved cards it is shown; starting, it sets up the image caching service.
package com.cashfree.pg.ui.hidden.checkout;

import android.app.Activity;
import android.os.Bundle;

import com.cashfree.pg.core.api.card.vault.SavedCardsResponse;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;

import app.checkoutui.OptionsDialog;
import app.images.ImageStore;
import app.support.MixedHolder;
import checkout.SavedCardsScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CashfreeNativeCheckoutActivity extends Activity implements OptionsDialog.OptionListener, SavedCardsScreen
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
    /** The saved cards last shown, null until then. */
    public SavedCardsResponse savedCards;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MixedHolder.primaryInstance = new MixedHolder(getApplicationContext(), new ImageStore(), Executors.newCachedThreadPool());
    }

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

    @Override
    public void showSavedCards(SavedCardsResponse response)
    {
        savedCards = response;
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
