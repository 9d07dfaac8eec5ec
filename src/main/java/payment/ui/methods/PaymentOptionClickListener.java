/*
 * Handles clicks in the pay-later panel that PaymentOptionsPanel's seven-argument constructor
 * builds for any kind other than 2, with one listener for each role. Picking a card outlines it,
 * copies its PaymentOption onto the pay button and enables that button only for a ten-digit phone
 * number. Pressing pay reads that tag back, logs a payment-method-select analytics event and
 * passes a PAY_LATER PaymentInitiationData to the host activity. Tapping the header clears the
 * selection and toggles the expandable section, so the panel's phone fields, card list, expanded
 * flag and saveMethod are the shared state.
 */
package payment.ui.methods;

import analytics.ParamMap;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.AbstractMap;

import logos.LogoUrls;

public final class PaymentOptionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 for the pay button, 1 for the header row, and any other value
     * for an option card.
     */
    public final int kind;
    public final PaymentOptionsPanel panel;

    public PaymentOptionClickListener(PaymentOptionsPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsPanel paymentOptionsPanel = this.panel;
        switch (this.kind) {
            case 0:
                paymentOptionsPanel.getClass();
                // This is the PaymentOption that the default branch copied onto the pay button, so
                // pay always acts on the card selected last.
                PaymentOption paymentOption = (PaymentOption) view.getTag();
                UserEvents userEvents = UserEvents.cfevent_payment_method_select;
                AbstractMap params = new ParamMap();
                PaymentMode paymentMode = PaymentMode.PAY_LATER;
                params.put("payment_mode", paymentMode.name());
                params.put("payment_method", paymentOption.getDisplay());
                AnalyticsUtil.addEvent(userEvents, params);
                // In a pay-later panel moreOptionsView holds the phone TextInputEditText, whatever
                // its name suggests.
                TextInputEditText phoneInput = (TextInputEditText) paymentOptionsPanel.moreOptionsView;
                // Only a null Editable reaches the error below. Phone length is not checked here,
                // because the default branch enables the button only at ten digits.
                if (phoneInput.getText() != null) {
                    String phoneNo = phoneInput.getText().toString();
                    String imageUrl = LogoUrls.payLaterLogoUrl(paymentOption.getNick());
                    PaymentInitiationData paymentInitiationData = new PaymentInitiationData(paymentMode);
                    paymentInitiationData.setId(paymentOption.getNick());
                    paymentInitiationData.setName(paymentOption.getSanitizedName());
                    paymentInitiationData.setPhoneNo(phoneNo);
                    paymentInitiationData.setCode(paymentOption.getCode());
                    paymentInitiationData.setImageURL(imageUrl);
                    // saveMethod starts true in the panel and is passed through unchanged.
                    paymentInitiationData.setSaveMethod(paymentOptionsPanel.saveMethod);
                    paymentOptionsPanel.host.v.d(paymentInitiationData);
                    return;
                }
                // In a pay-later panel payClickListener holds the phone TextInputLayout, so the
                // error appears under the phone box.
                TextInputLayout phoneLayout = (TextInputLayout) paymentOptionsPanel.payClickListener;
                phoneLayout.setError("Please Enter a valid phone no.");
                phoneLayout.setErrorEnabled(true);
                return;
            case 1:
                // Passing null strips the stroke from every card, since no card's tag is null, and
                // disables pay, so toggling always drops the current selection.
                paymentOptionsPanel.updateSelection(null);
                boolean wasExpanded = paymentOptionsPanel.expanded;
                com.rnmaps.maps.a_2 toggler = paymentOptionsPanel.sectionToggler;
                View section = paymentOptionsPanel.expandableSection;
                // The flag and the section's visibility change together, so isExpanded matches
                // what is shown.
                if (wasExpanded) {
                    section.setVisibility(View.GONE);
                    paymentOptionsPanel.expanded = false;
                    toggler.b();
                    paymentOptionsPanel.host.j();
                    return;
                }
                section.setVisibility(View.VISIBLE);
                paymentOptionsPanel.expanded = true;
                toggler.q();
                paymentOptionsPanel.host.l(PaymentMode.PAY_LATER);
                return;
            default:
                paymentOptionsPanel.getClass();
                // Strokes on every other card are cleared first. Then the clicked card is outlined
                // in the theme's navigation bar colour and any phone error is hidden.
                paymentOptionsPanel.updateSelection((PaymentOption) view.getTag());
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(paymentOptionsPanel.theme.getNavigationBarBackgroundColor()));
                ((TextInputLayout) paymentOptionsPanel.payClickListener).setErrorEnabled(false);
                View payButton = paymentOptionsPanel.payButton;
                // Storing the option on the pay button is how case 0 learns which card was chosen.
                payButton.setTag(view.getTag());
                TextInputEditText input = (TextInputEditText) paymentOptionsPanel.moreOptionsView;
                // The pay button is enabled only for a ten-digit phone number
                if (input.getText() != null) {
                    // For example "1234567890" has length 10 and enables pay, while "12345 67890"
                    // has 11 and leaves it disabled.
                    payButton.setEnabled(input.getText().toString().length() == 10);
                    return;
                } else {
                    payButton.setEnabled(false);
                    return;
                }
        }
    }
}
