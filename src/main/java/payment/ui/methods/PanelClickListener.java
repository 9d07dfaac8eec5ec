package payment.ui.methods;

import android.app.AlertDialog;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.List;

import urls.UrlBuilder;

/**
 * Listener of the net-banking panel (kind 0). Mode 0 is the pay button, mode 1 the "more" link
 * and mode 2 the header row.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final PaymentOptionsPanel panel;
    public final int mode;

    public PanelClickListener(PaymentOptionsPanel panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The card (or the "more" list) put the chosen bank on the pay button.
                PaymentOption option = (PaymentOption) view.getTag();
                PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
                data.setId(option.getNick());
                data.setName(option.getSanitizedName());
                data.setCode(option.getCode());
                data.setImageURL(UrlBuilder.build(option.getNick(), "128/"));
                data.setSaveMethod(panel.saveMethod);
                panel.host.v.netBanking(data);
                return;
            case 1:
                // Every bank, also those the six-card grid leaves out; a pick clears the other
                // cards' outlines and goes to the pay button.
                List<PaymentOption> options = panel.paymentOptions;
                String[] names = new String[options.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = options.get(i).getSanitizedName();
                }
                new AlertDialog.Builder(view.getContext()).setItems(names, (dialog, which) -> {
                    PaymentOption picked = options.get(which);
                    panel.highlightIndex(picked.getCode());
                    panel.payButton.setTag(picked);
                    panel.payButton.setEnabled(true);
                }).show();
                return;
            default:
                panel.highlightIndex(-1);
                if (panel.expanded) {
                    panel.expandableSection.setVisibility(View.GONE);
                    panel.expanded = false;
                    panel.sectionToggler.b();
                    panel.host.j();
                    return;
                }
                panel.launchMode();
                return;
        }
    }
}
