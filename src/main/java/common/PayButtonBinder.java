package common;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;
import com.welteno.R;

/**
 * Labels a pay button with the order's amount and colours it with the theme: the theme colour
 * when enabled, grey when not.
 */
public final class PayButtonBinder {
    public static void bind(MaterialButton button, OrderDetails order, CFTheme theme) {
        int format = "USD".equals(order.getOrderCurrency()) ? R.string.amount_format_usd : R.string.amount_format_other;
        button.setText("Pay " + button.getContext().getString(format, order.getOrderAmount()));
        int[][] states = {new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
        int[] colors = {Color.parseColor(theme.getNavigationBarBackgroundColor()), Color.GRAY};
        button.setBackgroundTintList(new ColorStateList(states, colors));
        button.setTextColor(Color.WHITE);
    }
}
