// Stands in for the payment SDK's seamless checkout activity: the host the UPI sheet opens on, with its view model.
package com.cashfree.pg.ui.hidden.seamless;

import android.app.Activity;

import seamless.SeamlessViewModel;

public class CFDropSeamlessActivity extends Activity
{
    public SeamlessViewModel viewModel;
}
