/*
 * Lets the keyboard's Done action submit the UPI ID: a non-empty, valid ID calls the owner's click
 * handler with the pay button, and any other input shows the input error instead.
 */
package payment.ui.methods;

import common.StringUtils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

public final class UpiEditorActionListener implements TextView.OnEditorActionListener {
    public final UpiPaymentView owner;

    public UpiEditorActionListener(UpiPaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        UpiPaymentView upiPaymentView = this.owner;
        // Returning true for Done marks the action as handled, so the editor skips its default
        // Done behaviour. Other actions return false and keep their default.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String vpa = upiPaymentView.vpaInput.getText().toString();
            if (StringUtils.isEmpty(vpa) || !ValidationUtil.isUpiVpaValid(vpa)) {
                TextInputLayout vpaLayout = upiPaymentView.vpaLayout;
                vpaLayout.setError("Please enter a valid upi id.");
                vpaLayout.setErrorEnabled(true);
            } else {
                // The handler is called directly with payButton as the view, the same view a tap
                // on that button would pass.
                upiPaymentView.clickHandler.onClick(upiPaymentView.payButton);
            }
            return true;
        }
        upiPaymentView.getClass();
        return false;
    }
}
