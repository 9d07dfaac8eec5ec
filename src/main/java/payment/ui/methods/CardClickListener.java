/*
 * Turns a bank-card tap into what the pay button needs: an analytics event with the net-banking
 * mode and the option's display name, a card stroke in the theme's navigation-bar colour, and the
 * PaymentOption as the pay button's tag. PanelClickListener in mode 0 reads that tag back.
 */
package payment.ui.methods;

import android.graphics.Color;
import android.view.View;

import analytics.ParamMap;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;

/**
 * A tap on a net-banking card: reports the choice, outlines only this card and hands its option
 * to the pay button.
 */
public final class CardClickListener implements View.OnClickListener {
    public final PaymentOptionsPanel panel;
    public final PaymentOptionTag tag;
    public final MaterialCardView card;
    public final PaymentOption option;

    public CardClickListener(PaymentOptionsPanel panel, PaymentOptionTag tag, MaterialCardView card, PaymentOption option) {
        this.panel = panel;
        this.tag = tag;
        this.card = card;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        ParamMap params = new ParamMap();
        params.put("payment_mode", PaymentMode.NET_BANKING.name());
        params.put("payment_method", option.getDisplay());
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, params);
        // highlightIndex runs before the stroke is set, so this card's colour is applied last.
        panel.highlightIndex(tag.code);
        card.setStrokeColor(Color.parseColor(panel.theme.getNavigationBarBackgroundColor()));
        // The tag must be a PaymentOption, because the pay button's listener casts it without a
        // check.
        panel.payButton.setTag(option);
        panel.payButton.setEnabled(true);
    }
}
