package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.google.android.material.textfield.TextInputLayout;

import payment.ui.methods.PaymentOptionsPanel;
import payment.ui.methods.UpiOptionTag;
import payment.ui.methods.UpiPaymentView;

/**
 * Watches a payment field. Kinds 1 (pay-later) and 3 (wallet) watch a panel's phone: each edit
 * clears the phone error and enables pay only for a chosen option and a ten-digit number. Kind 2
 * watches the UPI view's VPA: each edit clears its error and makes it what pay collects from.
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public PhoneTextWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 2) {
            UpiPaymentView view = (UpiPaymentView) owner;
            view.vpaLayout.setErrorEnabled(false);
            view.payButton.setTag(new UpiOptionTag(PaymentMode.UPI_COLLECT, s.toString(), null, null));
            return;
        }
        PaymentOptionsPanel panel = (PaymentOptionsPanel) owner;
        // The pay-later panel keeps its phone box in payClickListener, the wallet panel in cardViews.
        TextInputLayout phoneLayout = (TextInputLayout) (kind == 1 ? panel.payClickListener : panel.cardViews);
        phoneLayout.setErrorEnabled(false);
        View payButton = panel.payButton;
        payButton.setEnabled(payButton.getTag() != null && s.length() == 10);
    }
}
