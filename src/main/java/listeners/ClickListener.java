package listeners;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import payment.ui.methods.UpiOptionTag;
import payment.ui.methods.UpiPaymentView;

/**
 * Kind 1: a tap on a UPI app tile. The "More" tile asks the host to show every app; any other
 * tile becomes the only outlined one and what the pay button pays with.
 */
public final class ClickListener implements View.OnClickListener {
    public final UpiPaymentView owner;
    public final CFUPIApp app;
    public final ArrayList apps;
    public final int kind;

    public ClickListener(UpiPaymentView owner, CFUPIApp app, ArrayList apps, int kind) {
        this.owner = owner;
        this.app = app;
        this.apps = apps;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if ("More".equals(app.getAppId())) {
            owner.activity.showAllUpiApps(apps);
            return;
        }
        owner.selectTag(app.getAppId());
        // The view's arrow helper keeps the theme it was built with.
        CFTheme theme = (CFTheme) owner.chevronIcon.c;
        ((MaterialCardView) view).setStrokeColor(Color.parseColor(theme.getNavigationBarBackgroundColor()));
        owner.payButton.setTag(new UpiOptionTag(PaymentMode.UPI_INTENT, app.getAppId(), app.getBase64Icon(), app.getDisplayName()));
    }
}
