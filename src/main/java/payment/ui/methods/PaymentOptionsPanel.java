/*
 * Builds one collapsible, themed payment-method panel inside the given parent. The five-argument
 * constructor makes the net-banking panel, kind 0, with at most six bank cards. The seven-argument
 * constructor makes the wallet panel when kind is 2 and the pay-later panel otherwise. Several
 * fields hold different objects depending on which constructor ran, so every cast must match what
 * that constructor stored. Listeners attached in the constructors call back into this panel and
 * change its expanded flag, saveMethod and card strokes, and the selection methods below clear
 * highlights only for the panel kinds whose cards they can reach.
 */
package payment.ui.methods;

import common.BasePaymentPanel;
import common.PayButtonBinder;
import common.StringUtils;

import urls.UrlBuilder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.J_2;
import androidx.gridlayout.widget.GridLayout;

import watchers.PhoneTextWatcher;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.Customer;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import layouts.GridItemParams;
import logos.LogoUrls;

public final class PaymentOptionsPanel extends BasePaymentPanel {
    /**
     * 0 for net banking. The seven-argument constructor stores its argument here: 2 builds a
     * wallet panel, and any other value builds the pay-later layout. launchMode maps 0, 1 and
     * other values to net banking, pay later and wallet.
     */
    public final int kind;
    /**
     * Starts true in every constructor, and PaymentOptionClickListener copies it into the
     * PAY_LATER request.
     */
    public boolean saveMethod;
    /**
     * Holds the net-banking pay button's PanelClickListener, the wallet phone TextInputEditText,
     * or the pay-later phone TextInputLayout, depending on the constructor.
     */
    public final Object payClickListener;
    public final List paymentOptions;
    public final CashfreeNativeCheckoutActivity host;
    /**
     * An ArrayList of option cards for net banking and pay later, but the phone TextInputLayout
     * for a wallet panel. updateSelection and highlightIndex cast it to a list.
     */
    public final Object cardViews;
    /**
     * True while the expandable section is visible. launchMode and the header listeners keep it in
     * step with that visibility.
     */
    public boolean expanded;
    public final View.OnClickListener moreClickListener;
    public final View.OnClickListener rowClickListener;
    public final View rootView;
    public final CFTheme theme;
    /**
     * The OrderDetails for net banking, but the pay button's click listener for wallet and
     * pay-later panels.
     */
    public final Object order;
    public final TextView titleText;
    public final RelativeLayout clickableRow;
    public final LinearLayoutCompat expandableSection;
    public final com.rnmaps.maps.a_2 sectionToggler;
    /**
     * The "more" TextView for net banking, the option GridLayout for wallet, and the phone
     * TextInputEditText for pay later.
     */
    public final View moreOptionsView;
    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;

    /**
     * Builds the net-banking panel with kind 0 and creates three PanelClickListener instances,
     * numbered 0 to 2, for the pay button, the more view and the header row.
     */
    public PaymentOptionsPanel(ViewGroup group, CFTheme c, OrderDetails order, CashfreeNativeCheckoutActivity checkoutActivity, List paymentOptions) {
        super();
        this.kind = 0;
        this.saveMethod = true;
        this.payClickListener = new PanelClickListener(this, 0);
        this.expanded = false;
        this.cardViews = new ArrayList();
        this.moreClickListener = new PanelClickListener(this, 1);
        this.rowClickListener = new PanelClickListener(this, 2);
        // With a non-null parent this two-argument inflate attaches the layout to group and
        // returns group itself, so rootView is the parent and the lookups below search all of it.
        this.rootView = LayoutInflater.from(group.getContext()).inflate(R.layout.net_banking_panel, group);
        this.theme = c;
        this.paymentOptions = paymentOptions;
        this.host = checkoutActivity;
        this.order = order;
        this.titleText = (TextView) this.rootView.findViewById(R.id.nb_title);
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.rootView.findViewById(R.id.nb_icon_bg);
        ImageView imageView = (AppCompatImageView) this.rootView.findViewById(R.id.nb_icon);
        this.clickableRow = (RelativeLayout) this.rootView.findViewById(R.id.nb_header);
        this.expandableSection = (LinearLayoutCompat) this.rootView.findViewById(R.id.nb_section);
        GridLayout gridLayout = (GridLayout) this.rootView.findViewById(R.id.nb_grid);
        this.sectionToggler = new com.rnmaps.maps.a_2((AppCompatImageView) this.rootView.findViewById(R.id.nb_arrow), c);
        this.moreOptionsView = (TextView) this.rootView.findViewById(R.id.nb_more);
        this.payButton = (MaterialButton) this.rootView.findViewById(R.id.nb_pay);
        this.saveCheckBox = (MaterialCheckBox) this.rootView.findViewById(R.id.nb_save);
        PayButtonBinder.bind(this.payButton, order, c);
        // The index pairs with states below: enabled uses the theme colour and disabled uses
        // Color.GRAY. Color.parseColor throws IllegalArgumentException if a
        // theme colour string cannot be parsed.
        int[] colors = {Color.parseColor(c.getNavigationBarBackgroundColor()), Color.GRAY};
        int parseColor = Color.parseColor(c.getPrimaryTextColor());
        int[][] states = {new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
        ColorStateList valueOf = ColorStateList.valueOf(colors[0]);
        J_2.i(linearLayoutCompat, valueOf);
        imageView.setImageTintList(ColorStateList.valueOf(colors[0]));
        ((TextView) this.moreOptionsView).setTextColor(colors[0]);
        this.titleText.setTextColor(parseColor);
        this.saveCheckBox.setButtonTintList(new ColorStateList(states, colors));
        // Three columns by two rows give exactly the six cells that the capped loop below fills.
        gridLayout.setColumnCount(3);
        gridLayout.setRowCount(2);
        // Pay starts disabled, and nothing in this constructor enables it.
        this.payButton.setEnabled(false);
        ((ArrayList) this.cardViews).clear();
        LayoutInflater layoutInflater = LayoutInflater.from(this.rootView.getContext());
        // Only the first six options are shown in the grid
        for (PaymentOption paymentOption : (List<PaymentOption>) paymentOptions.subList(0, Math.min(paymentOptions.size(), 6))) {
            // With a null parent, inflate returns the card layout unattached, which is why layout
            // params are set on it below before addView.
            View inflate = layoutInflater.inflate(R.layout.net_banking_option_card, (ViewGroup) null);
            MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(R.id.option_card);
            String imageUrl = UrlBuilder.build(paymentOption.getNick(), "128/");
            TextView textView = (TextView) inflate.findViewById(R.id.option_name);
            CFNetworkImageView cFNetworkImageView = (CFNetworkImageView) inflate.findViewById(R.id.nb_logo);
            String sanitizedName = paymentOption.getSanitizedName();
            // The tag carries the option code that highlightIndex compares, along with the logo
            // URL and name.
            PaymentOptionTag paymentOptionTag = new PaymentOptionTag(paymentOption.getCode(), imageUrl, sanitizedName);
            materialCardView.setTag(paymentOptionTag);
            // Each card gets its own CardClickListener that holds this card, its tag and its
            // option.
            materialCardView.setOnClickListener(new CardClickListener(this, paymentOptionTag, materialCardView, paymentOption));
            textView.setText(sanitizedName);
            ((ArrayList) this.cardViews).add(materialCardView);
            GridItemParams params = new GridItemParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = 8;
            params.applyDefaults();
            // GridLayout.UNDEFINED places each card in the next free
            // cell. A weight of 1.0 splits the row width evenly across the three columns.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.E0, 1.0f);
            inflate.setLayoutParams(params);
            gridLayout.addView(inflate);
            cFNetworkImageView.loadUrl(imageUrl, R.drawable.bank_logo_placeholder);
        }
        // The more view appears only when options were cut off: nine options show it, while
        // exactly six or fewer hide it.
        if (paymentOptions.size() > 6) {
            ((TextView) this.moreOptionsView).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.moreOptionsView).setVisibility(View.GONE);
        }
        // The header row gets listener 2 and the more view gets listener 1. This differs from the
        // pay-later panel, where the header gets listener 1.
        this.clickableRow.setOnClickListener((PanelClickListener) this.rowClickListener);
        ((TextView) this.moreOptionsView).setOnClickListener((PanelClickListener) this.moreClickListener);
        this.payButton.setOnClickListener((PanelClickListener) this.payClickListener);
        MaterialCheckBox materialCheckBox = this.saveCheckBox;
        // The listener is registered before setChecked(true), so it hears of the change whenever
        // the box was not already checked.
        materialCheckBox.setOnCheckedChangeListener(new SaveCheckChangeListener(0, this));
        materialCheckBox.setChecked(true);
    }

    /**
     * Builds the wallet panel when kind is 2 and the pay-later panel for any other kind, reusing
     * the shared fields for different views as noted on each field.
     */
    public PaymentOptionsPanel(ViewGroup group, List list, OrderDetails order, Customer customer, CFTheme c, CashfreeNativeCheckoutActivity checkoutActivity, int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 2:
                this.saveMethod = true;
                this.expanded = false;
                // Here order holds the pay button's listener. The OrderDetails argument only
                // reaches PayButtonBinder.
                this.order = new PaymentOptionClickListener2(this, 0);
                this.moreClickListener = new PaymentOptionClickListener2(this, 1);
                this.rowClickListener = new PaymentOptionClickListener2(this, 2);
                this.rootView = LayoutInflater.from(group.getContext()).inflate(R.layout.wallet_panel, group);
                this.theme = c;
                this.paymentOptions = list;
                this.host = checkoutActivity;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.rootView.findViewById(R.id.wallet_icon_bg);
                ImageView imageView = (AppCompatImageView) this.rootView.findViewById(R.id.wallet_icon);
                this.clickableRow = (RelativeLayout) this.rootView.findViewById(R.id.wallet_header);
                this.expandableSection = (LinearLayoutCompat) this.rootView.findViewById(R.id.wallet_section);
                GridLayout gridLayout = (GridLayout) this.rootView.findViewById(R.id.wallet_grid);
                // The grid is kept in moreOptionsView so highlightOption can walk its children.
                this.moreOptionsView = gridLayout;
                TextView textView = (TextInputEditText) this.rootView.findViewById(R.id.wallet_phone);
                // In a wallet panel payClickListener and cardViews hold the phone field and its
                // box. Neither is a listener or a card list here.
                this.payClickListener = textView;
                TextInputLayout phoneLayout = (TextInputLayout) this.rootView.findViewById(R.id.wallet_phone_box);
                this.cardViews = phoneLayout;
                TextView textView3 = (TextView) this.rootView.findViewById(R.id.wallet_title);
                this.titleText = textView3;
                this.sectionToggler = new com.rnmaps.maps.a_2((AppCompatImageView) this.rootView.findViewById(R.id.wallet_arrow), c);
                MaterialButton materialButton = (MaterialButton) this.rootView.findViewById(R.id.wallet_pay);
                this.payButton = materialButton;
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.rootView.findViewById(R.id.wallet_save);
                this.saveCheckBox = materialCheckBox;
                // The phone field is prefilled only when the customer's phone is non-empty.
                if (!StringUtils.isEmpty(customer.getPhone())) {
                    textView.setText(customer.getPhone());
                }
                PayButtonBinder.bind(materialButton, order, c);
                int[] colors = {Color.parseColor(c.getNavigationBarBackgroundColor()), Color.GRAY};
                int parseColor = Color.parseColor(c.getPrimaryTextColor());
                ColorStateList valueOf = ColorStateList.valueOf(colors[0]);
                J_2.i(linearLayoutCompat, valueOf);
                imageView.setImageTintList(ColorStateList.valueOf(colors[0]));
                int[][] states = {new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
                textView3.setTextColor(parseColor);
                phoneLayout.setBoxStrokeColor(colors[0]);
                phoneLayout.setHintTextColor(new ColorStateList(states, colors));
                materialCheckBox.setButtonTintList(new ColorStateList(states, colors));
                gridLayout.setColumnCount(3);
                // Children already in the grid are removed, so only the cards added below remain.
                gridLayout.removeAllViews();
                materialButton.setEnabled(false);
                LayoutInflater layoutInflater = LayoutInflater.from(this.rootView.getContext());
                // Every wallet is shown, with no six-card cap and no row count, so the rows grow:
                // seven wallets fill rows of three, three and one.
                for (PaymentOption paymentOption : (List<PaymentOption>) list) {
                    View inflate = layoutInflater.inflate(R.layout.wallet_option_card, (ViewGroup) null);
                    MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(R.id.option_card);
                    // The tag is the PaymentOption itself, so selection checks compare it by
                    // reference.
                    materialCardView.setTag(paymentOption);
                    // All cards share the kind 2 listener, which reads the option from the clicked
                    // card's tag.
                    materialCardView.setOnClickListener((PaymentOptionClickListener2) this.rowClickListener);
                    ((CFNetworkImageView) inflate.findViewById(R.id.wallet_logo)).loadUrl(LogoUrls.walletLogoUrl(paymentOption.getNick()), R.drawable.wallet_logo_placeholder);
                    ((TextView) inflate.findViewById(R.id.option_name)).setText(paymentOption.getDisplay());
                    GridItemParams params = new GridItemParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.topMargin = 8;
                    params.applyDefaults();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.E0, 1.0f);
                    inflate.setLayoutParams(params);
                    gridLayout.addView(inflate);
                }
                // The header takes listener 1 and the pay button takes listener 0.
                this.clickableRow.setOnClickListener((PaymentOptionClickListener2) this.moreClickListener);
                materialButton.setOnClickListener((PaymentOptionClickListener2) this.order);
                // The phone watcher and the checkbox listener are built with 3 here, and with 1 in
                // the pay-later branch.
                textView.addTextChangedListener(new PhoneTextWatcher(3, this));
                materialCheckBox.setOnCheckedChangeListener(new SaveCheckChangeListener(3, this));
                materialCheckBox.setChecked(true);
                return;
            default:
                this.saveMethod = true;
                this.expanded = false;
                // The pay-later cards are collected into cardViews so that updateSelection can
                // clear strokes on each of them.
                ArrayList arrayList = new ArrayList();
                this.cardViews = arrayList;
                // Listeners 0, 1 and 2 go to the pay button, the header row and the cards,
                // matching the branches of PaymentOptionClickListener.onClick.
                this.order = new PaymentOptionClickListener(this, 0);
                this.moreClickListener = new PaymentOptionClickListener(this, 1);
                this.rowClickListener = new PaymentOptionClickListener(this, 2);
                this.rootView = LayoutInflater.from(group.getContext()).inflate(R.layout.pay_later_panel, group);
                this.theme = c;
                this.paymentOptions = list;
                this.host = checkoutActivity;
                LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) this.rootView.findViewById(R.id.pl_icon_bg);
                ImageView imageView2 = (AppCompatImageView) this.rootView.findViewById(R.id.pl_icon);
                TextView textView4 = (TextView) this.rootView.findViewById(R.id.pl_title);
                this.titleText = textView4;
                this.clickableRow = (RelativeLayout) this.rootView.findViewById(R.id.pl_header);
                this.expandableSection = (LinearLayoutCompat) this.rootView.findViewById(R.id.pl_section);
                GridLayout gridLayout2 = (GridLayout) this.rootView.findViewById(R.id.pl_grid);
                TextView textView5 = (TextInputEditText) this.rootView.findViewById(R.id.pl_phone);
                // moreOptionsView and payClickListener hold the phone field and its box, and
                // PaymentOptionClickListener reads them back through these same casts.
                this.moreOptionsView = textView5;
                TextInputLayout phoneLayout2 = (TextInputLayout) this.rootView.findViewById(R.id.pl_phone_box);
                this.payClickListener = phoneLayout2;
                this.sectionToggler = new com.rnmaps.maps.a_2((AppCompatImageView) this.rootView.findViewById(R.id.pl_arrow), c);
                MaterialButton materialButton2 = (MaterialButton) this.rootView.findViewById(R.id.pl_pay);
                this.payButton = materialButton2;
                MaterialCheckBox materialCheckBox2 = (MaterialCheckBox) this.rootView.findViewById(R.id.pl_save);
                this.saveCheckBox = materialCheckBox2;
                if (!StringUtils.isEmpty(customer.getPhone())) {
                    textView5.setText(customer.getPhone());
                }
                PayButtonBinder.bind(materialButton2, order, c);
                int[] colors2 = {Color.parseColor(c.getNavigationBarBackgroundColor()), Color.GRAY};
                int parseColor2 = Color.parseColor(c.getPrimaryTextColor());
                ColorStateList valueOf2 = ColorStateList.valueOf(colors2[0]);
                J_2.i(linearLayoutCompat2, valueOf2);
                imageView2.setImageTintList(ColorStateList.valueOf(colors2[0]));
                int[][] states2 = {new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
                ColorStateList colorStateList = new ColorStateList(states2, colors2);
                textView4.setTextColor(parseColor2);
                ((TextInputLayout) this.payClickListener).setBoxStrokeColor(colors2[0]);
                ((TextInputLayout) this.payClickListener).setHintTextColor(colorStateList);
                materialCheckBox2.setButtonTintList(new ColorStateList(states2, colors2));
                gridLayout2.setColumnCount(3);
                materialButton2.setEnabled(false);
                arrayList.clear();
                LayoutInflater layoutInflater2 = LayoutInflater.from(this.rootView.getContext());
                // All pay-later options are shown, each tagged with its PaymentOption and labelled
                // with its sanitized name, whereas wallet cards show the display name.
                for (PaymentOption paymentOption2 : (List<PaymentOption>) list) {
                    View inflate2 = layoutInflater2.inflate(R.layout.pay_later_option_card, (ViewGroup) null);
                    MaterialCardView materialCardView2 = (MaterialCardView) inflate2.findViewById(R.id.option_card);
                    materialCardView2.setTag(paymentOption2);
                    materialCardView2.setOnClickListener((PaymentOptionClickListener) this.rowClickListener);
                    ((CFNetworkImageView) inflate2.findViewById(R.id.pl_logo)).loadUrl(LogoUrls.payLaterLogoUrl(paymentOption2.getNick()), R.drawable.pay_later_logo_placeholder);
                    ((TextView) inflate2.findViewById(R.id.option_name)).setText(paymentOption2.getSanitizedName());
                    ((ArrayList) arrayList).add(materialCardView2);
                    GridItemParams params2 = new GridItemParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params2.topMargin = 8;
                    params2.applyDefaults();
                    params2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.E0, 1.0f);
                    inflate2.setLayoutParams(params2);
                    gridLayout2.addView(inflate2);
                }
                this.clickableRow.setOnClickListener((PaymentOptionClickListener) this.moreClickListener);
                materialButton2.setOnClickListener((PaymentOptionClickListener) this.order);
                textView5.addTextChangedListener(new PhoneTextWatcher(1, this));
                materialCheckBox2.setOnCheckedChangeListener(new SaveCheckChangeListener(1, this));
                // As in the other branches, the checked-change listener is already attached when
                // this runs.
                materialCheckBox2.setChecked(true);
                return;
        }
    }

    /**
     * Every kind returns the same flag, which launchMode and the header listeners set.
     */
    @Override
    public final boolean isExpanded() {
        switch (this.kind) {
            case 0:
                return this.expanded;
            case 1:
                return this.expanded;
            default:
                return this.expanded;
        }
    }

    /**
     * Always expands and reports a mode to the host chosen by kind: 0 net banking, 1 pay later,
     * any other value wallet. Unlike the header toggle, it leaves the card selection alone.
     */
    @Override
    public final void launchMode() {
        switch (this.kind) {
            case 0:
                this.expandableSection.setVisibility(View.VISIBLE);
                this.expanded = true;
                this.sectionToggler.q();
                this.host.l(PaymentMode.NET_BANKING);
                return;
            case 1:
                this.expandableSection.setVisibility(View.VISIBLE);
                this.expanded = true;
                this.sectionToggler.q();
                this.host.l(PaymentMode.PAY_LATER);
                return;
            default:
                this.expandableSection.setVisibility(View.VISIBLE);
                this.expanded = true;
                this.sectionToggler.q();
                this.host.l(PaymentMode.WALLET);
                return;
        }
    }

    /**
     * Use this only on a kind 0 panel, where cardViews holds cards tagged with PaymentOptionTag.
     * Every card whose code differs from code loses its stroke, and the matching card keeps its
     * stroke. Passing -1 disables the pay button. Nothing here enables it.
     */
    public void highlightIndex(int code) {
        for (MaterialCardView materialCardView : (ArrayList<MaterialCardView>) this.cardViews) {
            if (code != ((PaymentOptionTag) materialCardView.getTag()).code) {
                materialCardView.setStrokeColor(materialCardView.getContext().getColor(android.R.color.transparent));
            }
        }
        if (code == -1) {
            this.payButton.setEnabled(false);
        }
    }

    /**
     * Requires cardViews to be the card ArrayList, as for net banking and pay later. Tags are
     * compared by reference, so only the card tagged with this exact object keeps its stroke. On a
     * net-banking panel the tags are PaymentOptionTag objects, so any PaymentOption clears every
     * card. Null clears every card and disables pay, while a non-null option leaves the button
     * alone.
     */
    public void updateSelection(PaymentOption paymentOption) {
        for (MaterialCardView materialCardView : (ArrayList<MaterialCardView>) this.cardViews) {
            if (materialCardView.getTag() != paymentOption) {
                materialCardView.setStrokeColor(materialCardView.getContext().getColor(android.R.color.transparent));
            }
        }
        if (paymentOption == null) {
            this.payButton.setEnabled(false);
        }
    }

    /**
     * Requires moreOptionsView to be the wallet GridLayout. Only direct children that are
     * FrameLayouts are checked, and each child's own tag is compared by reference. On a mismatch
     * the stroke of that child's option_card is cleared, and a null option also disables pay.
     */
    public void highlightOption(PaymentOption paymentOption) {
        GridLayout gridLayout = (GridLayout) this.moreOptionsView;
        int childCount = gridLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = gridLayout.getChildAt(i);
            if (childAt instanceof FrameLayout) {
                if (childAt.getTag() != paymentOption) {
                    MaterialCardView materialCardView = (MaterialCardView) childAt.findViewById(R.id.option_card);
                    materialCardView.setStrokeColor(materialCardView.getContext().getColor(android.R.color.transparent));
                }
            }
        }
        if (paymentOption == null) {
            this.payButton.setEnabled(false);
        }
    }
}
