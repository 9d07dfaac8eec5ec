// Stands in for the payment SDK's seamless checkout activity: the host the UPI sheet opens on, its loader, errors and closing flag.
package com.cashfree.pg.ui.hidden.seamless;

import android.app.Activity;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public class CFDropSeamlessActivity extends Activity
{
    public boolean loaderShown;
    public boolean w;
    public CFErrorResponse lastError;

    /** Shows a checkout error. */
    public void g(CFErrorResponse error) {
        lastError = error;
    }
}
