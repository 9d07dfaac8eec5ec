package payment.ui.methods;

import common.StringUtils;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

public final class UpiEditorActionListener implements TextView.OnEditorActionListener {
    public final UpiPaymentView owner;

    public UpiEditorActionListener(UpiPaymentView upiPaymentView) {
        this.owner = upiPaymentView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        UpiPaymentView upiPaymentView = this.owner;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            // A valid VPA goes through the same listener as a tap on the pay button, so that
            // listener's checks also apply.
            String vpa = upiPaymentView.vpaInput.getText().toString();
            if (StringUtils.isEmpty(vpa) || !ValidationUtil.isUpiVpaValid(vpa)) {
                TextInputLayout vpaLayout = upiPaymentView.vpaLayout;
                vpaLayout.setError("Please enter a valid upi id.");
                vpaLayout.setErrorEnabled(true);
            } else {
                upiPaymentView.clickHandler.onClick(upiPaymentView.payButton);
            }
            // Done is consumed even when an error is shown. Other actions return false so the
            // default handling runs.
            return true;
        }
        upiPaymentView.getClass();
        return false;
    }
}
