// Stands in for the payment SDK's seamless checkout activity: the host the UPI sheet opens on; starting, it sets the SDK's shared store and builds its view model from the payment in its intent ("payment").
package com.cashfree.pg.ui.hidden.seamless;

import android.app.Activity;
import android.os.Bundle;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;

import java.util.List;

import delegate.Delegate;
import seamless.SeamlessViewModel;
import storage.PreferenceStore;

public class CFDropSeamlessActivity extends Activity
{
    /** The order, the merchant, UPI apps listed first, UPI apps not listed, installed UPI apps (null until asked). */
    public OrderDetails Z;
    public MerchantInfo l0;
    public List<String> n0;
    public List<String> o0;
    public List<CFUPIApp> x;
    /** Whether the UPI apps were shown, and the failure the checkout ended with. */
    public boolean appsShown;
    public CFErrorResponse failure;
    public SeamlessViewModel viewModel;
    /** Whether the loader shows, and whether the closing message was posted. */
    public boolean loaderShown;
    public boolean w;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PreferenceStore.instance.store = (PreferenceStore) new Delegate(this, "cf_pg_pref").target;
        viewModel = new SeamlessViewModel((CFPayment) getIntent().getSerializableExtra("payment"), this);
    }

    /** Shows the UPI apps. */
    public void h()
    {
        appsShown = true;
    }

    /** Ends the checkout with {@code response}. */
    public void g(CFErrorResponse response)
    {
        failure = response;
        finish();
    }
}
