package app.tasks2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import callbacks.CancelCallback;
import com.cashfree.pg.core.api.CFTheme;
import com.welteno.R;

/**
 * Asks before leaving the UPI apps sheet: "Yes" closes this and tells the cancel callback, "No"
 * only closes this. Colours come from the checkout theme.
 */
public final class UpiProgressDialog extends Dialog
{
    public final CFTheme theme;
    public final CancelCallback cancelCallback;

    public UpiProgressDialog(Context context, CFTheme theme, CancelCallback cancelCallback)
    {
        super(context);
        this.theme = theme;
        this.cancelCallback = cancelCallback;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.upi_cancel_confirm);
        findViewById(R.id.confirm_root).setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        ((TextView) findViewById(R.id.confirm_message)).setTextColor(Color.parseColor(theme.getPrimaryTextColor()));
        findViewById(R.id.confirm_yes).setOnClickListener(view -> {
            dismiss();
            cancelCallback.onCancel();
        });
        findViewById(R.id.confirm_no).setOnClickListener(view -> dismiss());
    }
}
