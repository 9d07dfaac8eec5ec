/*
 * Builds the UPI section of the checkout screen inside a given parent. It inflates the layout,
 * applies theme colors, wires listeners for the VPA field, save checkbox, pay button, scan-and-pay
 * card and header, and hands an ordered list of UPI apps to the UI thread for the grid. launchMode
 * and PaymentClickListener type 0 share the expanded flag, appsPanel and chevronIcon to open and
 * close the panel, and isExpanded reads the same flag. selectTag keeps the tag cards and the VPA
 * field consistent when a different option is chosen.
 */
package payment.ui.methods;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.J_2;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rnmaps.maps.a_2;

import app.tasks2.FocusChangeHandler;
import app.tasks2.SwitchRunnable;
import common.BasePaymentPanel;
import common.PayButtonBinder;
import watchers.PhoneTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UpiPaymentView extends BasePaymentPanel {
    public final ConstraintLayout contentLayout;
    public final CashfreeNativeCheckoutActivity activity;
    public final a_2 arrowIcon;
    public final GridLayout appGrid;
    public final LinearLayoutCompat appsPanel;
    public boolean autoSelect;
    public final a_2 chevronIcon;
    public final UpiClickListener clickHandler;
    public final ConstraintLayout expandContainer;
    /**
     * Starts false with appsPanel hidden; launchMode sets it true and PaymentClickListener type 0
     * toggles it.
     */
    public boolean expanded;
    public final LayoutInflater inflater;
    public final MaterialButton payButton;
    public final View rootView;
    /**
     * selectTag walks these cards, and each must carry a String tag.
     */
    public final ArrayList tagViews;
    public final TextView titleText;
    public final OrderDetails orderDetails;
    public final TextView subtitleText;
    public final MaterialCardView vpaCard;
    public final TextInputEditText vpaInput;
    public final TextInputLayout vpaLayout;
    public final TextView limitText;

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void launchMode() {
        // Expands without toggling, so calling it while already expanded leaves the panel shown.
        expanded = true;
        appsPanel.setVisibility(View.VISIBLE);
        activity.l(PaymentMode.UPI_INTENT);
        chevronIcon.q();
    }

    /**
     * showVpa shows the VPA card, and the apps title only when arrayList is non-empty.
     * showScanAndPay shows scan-and-pay if the layout contains that card. arrayList must not be
     * null, since it is read directly.
     */
    public UpiPaymentView(ViewGroup parentView, OrderDetails orderDetails, boolean showVpa, boolean showScanAndPay, CFTheme cFTheme, ArrayList<CFUPIApp> arrayList, CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.autoSelect = true;
        this.expanded = false;
        this.tagViews = new ArrayList();
        // This type 0 instance serves the pay button and the scan-and-pay card; expandContainer
        // gets its own type 1 instance at the end.
        this.clickHandler = new UpiClickListener(this, 0);
        // With parentView as root, the layout is attached to it and parentView itself is returned,
        // which is why every lookup below searches parentView.
        this.rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.upi_section, parentView);
        this.activity = cashfreeNativeCheckoutActivity;
        this.orderDetails = orderDetails;
        this.inflater = LayoutInflater.from(parentView.getContext());
        TextInputEditText textInputEditText = (TextInputEditText) parentView.findViewById(R.id.upi_vpa);
        this.vpaInput = textInputEditText;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) parentView.findViewById(R.id.vpa_input_container);
        AppCompatImageView appCompatImageView = (AppCompatImageView) parentView.findViewById(R.id.upi_icon1);
        MaterialCardView materialCardView = (MaterialCardView) parentView.findViewById(R.id.vpa_input_box);
        this.vpaCard = materialCardView;
        this.expandContainer = (ConstraintLayout) parentView.findViewById(R.id.last_used_block);
        AppCompatTextView appCompatTextView = (AppCompatTextView) parentView.findViewById(R.id.save_method);
        this.arrowIcon = new a_2((AppCompatImageView) parentView.findViewById(R.id.arrow_icon), cFTheme);
        this.contentLayout = (ConstraintLayout) parentView.findViewById(R.id.save_method_block);
        this.vpaLayout = (TextInputLayout) parentView.findViewById(R.id.fpa_input_main_box);
        // This header block toggles the apps panel through a PaymentClickListener attached further
        // down.
        View view = (RelativeLayout) parentView.findViewById(R.id.desired_import_apps_block);
        this.appsPanel = (LinearLayoutCompat) parentView.findViewById(R.id.desired_import_apps);
        this.appGrid = (GridLayout) parentView.findViewById(R.id.other_upi_apps);
        // chevronIcon is the wrapper that the panel toggles call.
        this.chevronIcon = new a_2((AppCompatImageView) parentView.findViewById(R.id.arrow_up), cFTheme);
        this.titleText = (TextView) parentView.findViewById(R.id.original_import_apps);
        this.subtitleText = (TextView) parentView.findViewById(R.id.image_card);
        this.payButton = (MaterialButton) parentView.findViewById(R.id.final_process);
        UpiClickListener upiClickListener = this.clickHandler;
        ImageView imageView = (AppCompatImageView) parentView.findViewById(R.id.upi_icon);
        GridLayout gridLayout = this.appGrid;
        this.limitText = (TextView) parentView.findViewById(R.id.title);
        LinearLayoutCompat linearLayoutCompat2 = this.appsPanel;
        // With showVpa false, the VPA card and the apps title keep whatever visibility the layout
        // gives them.
        if (showVpa) {
            materialCardView.setVisibility(View.VISIBLE);
            if (!arrayList.isEmpty()) {
                this.titleText.setVisibility(View.VISIBLE);
            }
        }
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) parentView.findViewById(R.id.add_paylater_in_upi);
        PayButtonBinder.bind(this.payButton, orderDetails, cFTheme);
        int parseColor = Color.parseColor(cFTheme.getNavigationBarBackgroundColor());
        int parseColor2 = Color.parseColor(cFTheme.getPrimaryTextColor());
        // Hint and checkbox tint use the theme color when enabled and a fixed color otherwise. The
        // order matches the state rows in states.
        int[] tintColors = new int[2];
        tintColors[0] = parseColor;
        tintColors[1] = Color.GRAY;
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(parseColor);
        J_2.i(linearLayoutCompat, colorStateListValueOf);
        appCompatImageView.setSupportImageTintList(ColorStateList.valueOf(parseColor));
        // A ColorStateList uses the first row that matches, so enabled views get the first color
        // and disabled ones the second.
        int[][] states = {new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
        int[] textColors = {parseColor2, -1};
        ColorStateList colorStateList = new ColorStateList(states, textColors);
        this.vpaLayout.setBoxStrokeColor(parseColor);
        this.vpaLayout.setHintTextColor(new ColorStateList(states, tintColors));
        materialCheckBox.setButtonTintList(new ColorStateList(states, tintColors));
        this.subtitleText.setTextColor(parseColor2);
        // findViewById returns null when the id is absent from the inflated tree, so these two
        // views are styled only when present.
        if (imageView != null) {
            imageView.setImageTintList(ColorStateList.valueOf(parseColor));
        }
        if (this.limitText != null) {
            this.limitText.setTextColor(colorStateList);
        }
        appCompatTextView.setTextColor(parseColor2);
        this.titleText.setTextColor(parseColor2);
        // setAutofillHints exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textInputEditText.setAutofillHints("upiVirtualPaymentAddress");
        }
        textInputEditText.addTextChangedListener(new PhoneTextWatcher(2, this));
        textInputEditText.setOnEditorActionListener(new UpiEditorActionListener(this));
        // selectTag checks for the "vpa" tag and leaves the field untouched when it matches.
        textInputEditText.setTag("vpa");
        // Hidden to match expanded being false.
        linearLayoutCompat2.setVisibility(View.GONE);
        // Three columns by two rows give six cells, the same count the "More" tile logic below is
        // built around.
        gridLayout.setColumnCount(3);
        gridLayout.setRowCount(2);
        MaterialCardView materialCardView2 = (MaterialCardView) parentView.findViewById(R.id.scan_and_pay_box);
        if (showScanAndPay && materialCardView2 != null) {
            materialCardView2.setVisibility(View.VISIBLE);
            // The card shares clickHandler with the pay button; its QR_CODE tag sets it apart.
            materialCardView2.setTag(new UpiOptionTag(PaymentMode.QR_CODE, null, null, null));
            materialCardView2.setOnClickListener(upiClickListener);
        }
        materialCheckBox.setOnCheckedChangeListener(new SaveCheckChangeListener(2, this));
        // The listener is attached first, so this call reaches it whenever the box starts
        // unchecked.
        materialCheckBox.setChecked(true);
        this.payButton.setOnClickListener(upiClickListener);
        // Until an app is picked, pay collects from the VPA field, empty at first.
        this.payButton.setTag(new UpiOptionTag(PaymentMode.UPI_COLLECT, "", null, null));
        view.setOnClickListener(new PaymentClickListener(0, this, cashfreeNativeCheckoutActivity));
        this.vpaInput.setOnFocusChangeListener(new FocusChangeHandler(1, this));
        // Installed apps are listed in the preferred order first, the rest after them
        List preferredIds = Arrays.asList(parentView.getResources().getStringArray(R.array.preferred_upi_apps));
        HashMap appsById = new HashMap();
        // Apps that share an id collapse to the last one in arrayList.
        for (int i = 0; i < arrayList.size(); i++) {
            CFUPIApp app = (CFUPIApp) arrayList.get(i);
            appsById.put(app.getAppId(), app);
        }
        ArrayList orderedApps = new ArrayList();
        // Each match is removed from appsById, so the leftover loop adds only non-preferred apps,
        // and preferred ids with no installed app are skipped; for installed A, B, C and preferred
        // C, X, A the order becomes C, A, B.
        for (int i = 0; i < preferredIds.size(); i++) {
            String appId = (String) preferredIds.get(i);
            if (appsById.containsKey(appId)) {
                orderedApps.add((CFUPIApp) appsById.get(appId));
                appsById.remove(appId);
            }
        }
        // HashMap iteration order is unspecified, so the remaining apps follow no fixed order.
        for (Map.Entry entry : (Set<Map.Entry>) appsById.entrySet()) {
            orderedApps.add((CFUPIApp) entry.getValue());
        }
        // With more than six apps, a "More" tile takes the sixth grid slot
        if (!orderedApps.isEmpty() && orderedApps.size() > 6) {
            Context context = parentView.getContext();
            // Without a context no icon can be loaded, so the tile is left out.
            if (context != null) {
                Resources resources = context.getResources();
                Resources.Theme theme = context.getTheme();
                Drawable drawable = resources.getDrawable(R.drawable.upi_more_icon, theme);
                String icon = "";
                // If encoding throws, the tile is still added with the icon left at its initial
                // value.
                try {
                    icon = new String(CFUPIUtil.encodeIcon(drawable));
                } catch (Exception unused) {
                }
                orderedApps.add(5, new CFUPIApp("More", icon, "More"));
            }
        }
        // A SwitchRunnable posted to the UI thread fills the grid from orderedApps.
        ThreadUtil.runOnUIThread(new SwitchRunnable(9, this, orderedApps));
        this.expandContainer.setOnClickListener(new UpiClickListener(this, 1));
    }

    /**
     * Clears the stroke of every tag card whose tag differs from the given one, and leaves a matching card
     * as it is. Every card in tagViews needs a String tag, or the cast fails. For any tag other
     * than "vpa", the VPA text is cleared and the field loses focus.
     */
    public final void selectTag(String tag) {
        for (MaterialCardView materialCardView : (ArrayList<MaterialCardView>) this.tagViews) {
            if (!((String) materialCardView.getTag()).equals(tag)) {
                materialCardView.setStrokeColor(materialCardView.getContext().getColor(android.R.color.transparent));
            }
        }
        if ("vpa".equals(tag)) {
            return;
        }
        TextInputEditText textInputEditText = this.vpaInput;
        // setText fires the PhoneTextWatcher attached in the constructor.
        textInputEditText.setText("");
        textInputEditText.clearFocus();
    }
}
