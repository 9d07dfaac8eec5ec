/*
 * Shows a bottom sheet that lists UPI apps for an order, along with the merchant name, order id
 * and amount. The constructor filters the given apps and sorts them, first by a preferred order
 * and then by any stored list. onCreate then binds the views, applies the theme colours and hands
 * the sorted list to a UpiAppsAdapter. Clicks arrive through DialogClickListener and lead to
 * onBackPressed or fadeOverlay. onStop dismisses any progress dialog the sheet opened.
 */
package upi.dialog;

import common.ListOrderComparator;

import app.tasks2.UpiDialogShowListener;
import app.tasks2.UpiProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import adapters.UpiAppsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import com.welteno.R;

public final class UpiAppsDialog extends BottomSheetDialog
{
    public ImageView backButton;
    public TextView amountView;
    public RecyclerView appsList;
    /**
     * Null until the first back press; each later press replaces it.
     */
    public UpiProgressDialog confirmDialog;
    public TextView merchantNameView;
    /**
     * The same list object the caller passed, so the caller sees the filtering and reordering done
     * in place.
     */
    public final ArrayList upiApps;
    public TextView orderIdView;
    public View overlayView;
    public TextView titleView;
    public ImageView toggleButton;
    public final CFDropSeamlessActivity activity;
    public final CFTheme theme;
    public final OrderDetails orderDetails;
    public final MerchantInfo merchantInfo;

    public UpiAppsDialog(CFDropSeamlessActivity hostActivity, ArrayList apps, List preferredOrder, List excludedAppIds, OrderDetails orderDetails, MerchantInfo merchantInfo, CFTheme theme, CFDropSeamlessActivity activity)
    {
        super(hostActivity);
        // When excludedAppIds is null or empty, every app stays. Otherwise each app whose getAppId
        // is in the list is removed through the iterator, which avoids a
        // ConcurrentModificationException.
        Iterator it = apps.iterator();
        if (excludedAppIds != null && !excludedAppIds.isEmpty())
        {
            while (it.hasNext())
            {
                if (excludedAppIds.contains(((CFUPIApp) it.next()).getAppId()))
                {
                    it.remove();
                }
            }
        }
        this.upiApps = apps;
        if (preferredOrder == null || preferredOrder.isEmpty())
        {
            // Falls back to the preferred_upi_apps string array from resources when no order is
            // given.
            preferredOrder = Arrays.asList(hostActivity.getResources().getStringArray(R.array.preferred_upi_apps));
        }
        // The order list is reversed in place, which also reverses a list the caller supplied.
        Collections.reverse(preferredOrder);
        // Collections.sort is stable, so apps the comparator treats as equal keep their filtered
        // order.
        Collections.sort(apps, new ListOrderComparator(3, preferredOrder));
        // A stored UPI app list, when present, decides the final order
        String savedList = storage.PreferenceStore.instance.store.getString("upi_list");
        ArrayList savedOrder = new ArrayList();
        if (savedList != null && !savedList.isEmpty())
        {
            try
            {
                JSONArray jsonArray = new JSONArray(savedList);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    savedOrder.add(jsonArray.getString(i));
                }
            }
            catch (Exception exception)
            {
                // A malformed string is only logged, and names read before the error stay in
                // savedOrder and are still used.
                logging.SdkLogger.getInstance().log("ConversionUtils", exception.getMessage());
            }
        }
        if (!savedOrder.isEmpty())
        {
            Collections.reverse(savedOrder);
            // This sort is stable too, so apps tied under the stored order keep the order from the
            // first sort.
            Collections.sort(this.upiApps, new ListOrderComparator(4, savedOrder));
        }
        this.activity = activity;
        this.orderDetails = orderDetails;
        this.merchantInfo = merchantInfo;
        this.theme = theme;
    }

    public final void fadeOverlay(float alpha)
    {
        long duration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The view's visibility is not touched here, because FadeAnimationListener sets it only
        // when the animation ends.
        this.overlayView.animate().alpha(alpha).setDuration(duration).setListener(new FadeAnimationListener(this, alpha));
    }

    @Override
    public final void onBackPressed()
    {
        // super is not called, so back leaves the sheet open. Any progress dialog already showing
        // is dismissed before a new one is made.
        Dialog dialog = this.confirmDialog;
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        Context context = getContext();
        CancelAction cancelAction = new CancelAction(this);
        // The new dialog gets a CancelAction, through which it can cancel this sheet.
        UpiProgressDialog progressDialog = new UpiProgressDialog(context, this.theme, cancelAction);
        this.confirmDialog = progressDialog;
        progressDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.upi_apps_sheet);
        this.backButton = (ImageView) findViewById(R.id.upi_back);
        this.toggleButton = (ImageView) findViewById(R.id.upi_overlay_toggle);
        this.titleView = (TextView) findViewById(R.id.upi_sheet_title);
        this.merchantNameView = (TextView) findViewById(R.id.upi_merchant_name);
        this.orderIdView = (TextView) findViewById(R.id.upi_order_id);
        this.appsList = (RecyclerView) findViewById(R.id.upi_apps_list);
        this.amountView = (TextView) findViewById(R.id.upi_order_amount);
        this.overlayView = findViewById(R.id.upi_order_overlay);
        this.merchantNameView.setText(this.merchantInfo.getMerchantName());
        this.orderIdView.setText(this.orderDetails.getOrderId());
        // USD orders use amount_format_usd and every other currency uses amount_format_other. The
        // amount goes to String.format as a Double, formatted with the default locale.
        String format = String.format("USD".equals(this.orderDetails.getOrderCurrency()) ? getContext().getString(R.string.amount_format_usd) : getContext().getString(R.string.amount_format_other), Double.valueOf(this.orderDetails.getOrderAmount()));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(format);
        // Shrink the last two characters of the amount
        int start = spannableStringBuilder.length() - 2;
        int end = spannableStringBuilder.length();
        RelativeSizeSpan span = new RelativeSizeSpan(0.8f);
        spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.amountView.setText(spannableStringBuilder);
        CFTheme theme = this.theme;
        // Color.parseColor throws IllegalArgumentException for a theme colour string it cannot
        // parse.
        int textColor = Color.parseColor(theme.getPrimaryTextColor());
        int backgroundColor = Color.parseColor(theme.getBackgroundColor());
        this.titleView.setTextColor(textColor);
        findViewById(R.id.upi_sheet_background).setBackgroundColor(backgroundColor);
        this.toggleButton.getDrawable().setTint(textColor);
        this.backButton.getDrawable().setTint(textColor);
        // Both of the adapter's callback slots get a CancelAction, so either one cancels this
        // sheet when invoked.
        UpiAppsAdapter adapter = new UpiAppsAdapter(theme, new CancelAction(this), new CancelAction(this));
        this.backButton.setOnClickListener(new DialogClickListener(this, 0));
        this.toggleButton.setOnClickListener(new DialogClickListener(this, 1));
        this.overlayView.setOnClickListener(new DialogClickListener(this, 2));
        // The overlay starts GONE, so the first toggle click fades it in with a target alpha of
        // 1.0.
        this.overlayView.setVisibility(View.GONE);
        adapter.upiApps = this.upiApps;
        adapter.prepareItems();
        adapter.a.b();
        this.appsList.setAdapter(adapter);
        // Back key and outside-touch cancelling are turned off, but the explicit cancel() in
        // CancelAction still closes the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new UpiDialogShowListener(2, this));
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // A progress dialog left showing would outlive the stopped sheet, so it is dismissed here.
        Dialog dialog = this.confirmDialog;
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
