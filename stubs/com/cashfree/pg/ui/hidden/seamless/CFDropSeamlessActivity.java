// Stands in for the payment SDK's seamless checkout activity: the host the UPI sheet opens on.
package com.cashfree.pg.ui.hidden.seamless;

import android.app.Activity;

public class CFDropSeamlessActivity extends Activity
{
}
