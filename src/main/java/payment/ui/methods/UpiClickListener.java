package payment.ui.methods;

import common.StringUtils;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

import transitions.DefaultTransition;
import transitions.TransitionHelper;

/**
 * Kind 0 starts a UPI payment from the tag on the clicked view. Any other kind toggles the
 * expandable container.
 */
public final class UpiClickListener implements View.OnClickListener {
    public final int kind;
    public final UpiPaymentView owner;

    public UpiClickListener(UpiPaymentView upiPaymentView, int i) {
        this.kind = i;
        this.owner = upiPaymentView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpiPaymentView paymentView = this.owner;
        switch (this.kind) {
            case 0:
                paymentView.getClass();
                UpiOptionTag tag = (UpiOptionTag) view.getTag();
                PaymentMode paymentMode = tag.mode;
                PaymentMode paymentMode2 = PaymentMode.UPI_COLLECT;
                String str = tag.id;
                // Only UPI_COLLECT needs a valid VPA in tag.id. Other modes are sent without any
                // check.
                if (paymentMode == paymentMode2 && (StringUtils.isEmpty(str) || !ValidationUtil.isUpiVpaValid(str))) {
                    TextInputLayout vpaLayout = paymentView.vpaLayout;
                    vpaLayout.setError("Please enter a valid upi id.");
                    vpaLayout.setErrorEnabled(true);
                    return;
                }
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(tag.mode);
                paymentInitiationData.setId(str);
                paymentInitiationData.setImageRawData(tag.imageRawData);
                paymentInitiationData.setName(tag.name);
                // The save flag comes from autoSelect.
                paymentInitiationData.setSaveMethod(paymentView.autoSelect);
                paymentView.activity.v.e(paymentInitiationData);
                return;
            default:
                View container = paymentView.expandContainer;
                int visibility = container.getVisibility();
                com.rnmaps.maps.a_2 arrow = paymentView.arrowIcon;
                // A value of 0 means VISIBLE and 8 means GONE. Only expanding is animated, and
                // collapsing happens at once.
                if (visibility == 0) {
                    container.setVisibility(8);
                    arrow.b();
                    return;
                }
                DefaultTransition transition = new DefaultTransition();
                TransitionHelper.animateChanges(paymentView.vpaCard, transition);
                container.setVisibility(0);
                arrow.q();
                return;
        }
    }
}
