package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import payment.ui.methods.PaymentOptionsPanel;

/**
 * Watches a panel's phone field: kind 1 on the pay-later panel, kind 3 on the wallet panel. Each
 * edit clears the phone error and enables pay only for a chosen option and a ten-digit number.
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
        PaymentOptionsPanel panel = (PaymentOptionsPanel) owner;
        // The pay-later panel keeps its phone box in payClickListener, the wallet panel in cardViews.
        TextInputLayout phoneLayout = (TextInputLayout) (kind == 1 ? panel.payClickListener : panel.cardViews);
        phoneLayout.setErrorEnabled(false);
        View payButton = panel.payButton;
        payButton.setEnabled(payButton.getTag() != null && s.length() == 10);
    }
}
