/*
 * Handles clicks in the wallet section of a PaymentOptionsPanel, chosen by type: type 1 expands or
 * collapses the section, type 0 submits, and any other type selects a wallet card. Selecting
 * stores the card's PaymentOption on the pay button's tag and enables that button only for a
 * 10-character phone number. Submitting builds WALLET initiation data from the clicked view's
 * PaymentOption tag and the phone text and hands it to the host.
 */
package payment.ui.methods;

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

import logos.LogoUrls;
import widget.CompatEditText;

public final class PaymentOptionClickListener2 implements View.OnClickListener {

    public final int type;
    public final PaymentOptionsPanel owner;

    public PaymentOptionClickListener2(PaymentOptionsPanel panel, int type) {
        this.type = type;
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsPanel owner = this.owner;
        switch (this.type) {
            case 0:
                owner.getClass();
                // The clicked view must carry a PaymentOption tag; the selection branch copies one
                // onto owner.payButton.
                PaymentOption option = (PaymentOption) view.getTag();
                // The owner's payClickListener field must hold the phone input, else the cast
                // fails.
                CompatEditText phoneInputView = (TextInputEditText) owner.payClickListener;
                // Only a null text takes the error path; an empty one still submits with an empty
                // phone number.
                if (phoneInputView.getText() != null) {
                    String phone = phoneInputView.getText().toString();
                    String imageUrl = LogoUrls.walletLogoUrl(option.getNick());
                    PaymentInitiationData initData = new PaymentInitiationData(PaymentMode.WALLET);
                    initData.setName(option.getDisplay());
                    initData.setImageURL(imageUrl);
                    initData.setPhoneNo(phone);
                    initData.setCode(option.getCode());
                    // The option's nick serves both as the id and as the source of the logo URL.
                    initData.setId(option.getNick());
                    initData.setSaveMethod(owner.saveMethod);
                    owner.host.v.f(initData);
                } else {
                    // The error is shown on the owner's cardViews field, which must be a
                    // TextInputLayout.
                    TextInputLayout inputLayout = (TextInputLayout) owner.cardViews;
                    inputLayout.setError("Please Enter a valid phone no.");
                    inputLayout.setErrorEnabled(true);
                }
                break;
            case 1:
                owner.highlightOption(null);
                // The expanded flag, section visibility, toggler and host call change together,
                // mirroring the UPI apps panel toggle.
                if (owner.expanded) {
                    owner.expandableSection.setVisibility(View.GONE);
                    owner.expanded = false;
                    owner.sectionToggler.b();
                    owner.host.j();
                } else {
                    owner.expandableSection.setVisibility(View.VISIBLE);
                    owner.expanded = true;
                    owner.sectionToggler.q();
                    owner.host.l(PaymentMode.WALLET);
                }
                break;
            default:
                owner.getClass();
                // The event parameters are payment_mode set to WALLET and payment_method set to
                // the option's display name.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new BidirectionalCollectionMap(view));
                PaymentOption opt = (PaymentOption) view.getTag();
                owner.highlightOption(opt);
                MaterialCardView cardView = (MaterialCardView) view;
                cardView.setStrokeColor(Color.parseColor(owner.theme.getNavigationBarBackgroundColor()));

                Object tagObj = view.getTag();
                View payBtn = owner.payButton;
                // The pay button now carries the chosen option for a later submit.
                payBtn.setTag(tagObj);

                CompatEditText phoneInput = (TextInputEditText) owner.payClickListener;
                if (phoneInput.getText() != null) {
                    // Exactly 10 characters enables pay; 9 or 11 leave it disabled, and a null
                    // text always disables it.
                    boolean enable = phoneInput.getText().toString().length() == 10;
                    payBtn.setEnabled(enable);
                } else {
                    payBtn.setEnabled(false);
                }
                break;
        }
    }
}
