package app.tasks2;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;

import payment.ui.methods.UpiOptionTag;
import payment.ui.methods.UpiPaymentView;

/**
 * Kind 1: the UPI view's VPA field. Focusing it un-outlines the app tiles and makes the typed VPA
 * what the pay button pays with.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final UpiPaymentView owner;

    public FocusChangeHandler(int kind, UpiPaymentView owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            owner.selectTag("vpa");
            owner.payButton.setTag(new UpiOptionTag(PaymentMode.UPI_COLLECT, owner.vpaInput.getText().toString(), null, null));
        }
    }
}
