/*
 * Handles clicks for the UPI payment view. Kind 0 turns the clicked view's UpiOptionTag into a
 * PaymentInitiationData and hands it to the owner's activity, first checking the ID for collect
 * payments. Any other kind shows or hides the owner's expandable container and updates its arrow.
 * Everything read here comes from the owner view: its ID input box, save flag, activity,
 * container, arrow and card.
 */
package payment.ui.methods;

import common.StringUtils;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

import transitions.DefaultTransition;
import transitions.TransitionHelper;

public final class UpiClickListener implements View.OnClickListener {
    /**
     * 0 submits a payment. Any other value toggles the expandable container.
     */
    public final int kind;
    public final UpiPaymentView owner;

    public UpiClickListener(UpiPaymentView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UpiPaymentView paymentView = this.owner;
        switch (this.kind) {
            case 0:
                paymentView.getClass();
                UpiOptionTag tag = (UpiOptionTag) view.getTag();
                String id = tag.id;
                // Only UPI_COLLECT is validated, and other modes go ahead with whatever id the tag
                // holds. An empty ID and one failing isUpiVpaValid both show the same error and
                // stop.
                if (tag.mode == PaymentMode.UPI_COLLECT && (StringUtils.isEmpty(id) || !ValidationUtil.isUpiVpaValid(id))) {
                    TextInputLayout vpaLayout = paymentView.vpaLayout;
                    vpaLayout.setError("Please enter a valid upi id.");
                    vpaLayout.setErrorEnabled(true);
                    return;
                }
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(tag.mode);
                paymentInitiationData.setId(id);
                paymentInitiationData.setImageRawData(tag.imageRawData);
                paymentInitiationData.setName(tag.name);
                // The owner's autoSelect flag becomes the save-method flag of the request.
                paymentInitiationData.setSaveMethod(paymentView.autoSelect);
                paymentView.activity.v.e(paymentInitiationData);
                return;
            default:
                View container = paymentView.expandContainer;
                com.rnmaps.maps.a_2 arrow = paymentView.arrowIcon;
                // Only expanding is animated, and collapsing happens at once.
                if (container.getVisibility() == View.VISIBLE) {
                    container.setVisibility(View.GONE);
                    arrow.b();
                    return;
                }
                DefaultTransition transition = new DefaultTransition();
                // The transition call comes before the visibility change, so that change happens
                // after the transition is set up.
                TransitionHelper.animateChanges(paymentView.vpaCard, transition);
                container.setVisibility(View.VISIBLE);
                arrow.q();
                return;
        }
    }
}
