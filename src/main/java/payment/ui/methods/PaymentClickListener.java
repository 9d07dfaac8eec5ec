/*
 * Handles two kinds of click, chosen by type: type 0 toggles the UPI apps panel of an
 * UpiPaymentView, and any other type turns a tapped UPI app into an intent payment. For an app tap
 * it records the app as the current initiation data and builds a CFUPIPayment that reuses the
 * session, framework and flavour of the view model's existing payment. It then posts that payment
 * to the seamless activity on the UI thread and dismisses the apps dialog.
 */
package payment.ui.methods;

import android.view.View;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;
import com.rnmaps.maps.a_2;

import camera2.TaskRunnable;
import logging.SdkLogger;
import seamless.SeamlessViewModel;
import adapters.UpiAppsAdapter;
import upi.dialog.CancelAction;
import upi.dialog.UpiAppsDialog;

public final class PaymentClickListener implements View.OnClickListener {
    /**
     * target and extra are cast on each click: type 0 expects an UpiPaymentView and a
     * CashfreeNativeCheckoutActivity, other types an UpiAppsAdapter and a CFUPIApp; a mismatch
     * throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    public PaymentClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                UpiPaymentView upiPaymentView = (UpiPaymentView) target;
                // Passing "" resets the stroke of every tag card whose tag is not "", and since ""
                // is not "vpa" it also empties the VPA field and drops its focus before the panel
                // changes state.
                upiPaymentView.selectTag("");
                upiPaymentView.contentLayout.setVisibility(View.GONE);
                a_2 chevron = upiPaymentView.chevronIcon;
                View appsPanel = upiPaymentView.appsPanel;
                // The expanded flag is flipped together with the panel visibility, so isExpanded
                // matches what is on screen.
                if (upiPaymentView.expanded) {
                    upiPaymentView.expanded = false;
                    appsPanel.setVisibility(View.GONE);
                    chevron.b();
                    ((CashfreeNativeCheckoutActivity) extra).j();
                    return;
                }
                // Same steps as UpiPaymentView.launchMode.
                upiPaymentView.expanded = true;
                appsPanel.setVisibility(View.VISIBLE);
                upiPaymentView.activity.l(PaymentMode.UPI_INTENT);
                chevron.q();
                return;
            default:
                UpiAppsAdapter adapter = (UpiAppsAdapter) target;
                // getClass() is called only to throw NullPointerException early when target is
                // null.
                adapter.getClass();
                CFUPIApp app = (CFUPIApp) extra;
                String appId = app.getAppId();
                String base64Icon = app.getBase64Icon();
                String displayName = app.getDisplayName();
                // The dialog is reached through the adapter's target, which must be a
                // CancelAction.
                UpiAppsDialog upiAppsDialog = ((CancelAction) adapter.target).dialog;
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                paymentInitiationData.setName(displayName);
                paymentInitiationData.setId(appId);
                paymentInitiationData.setImageRawData(base64Icon);
                SeamlessViewModel viewModel = upiAppsDialog.activity.viewModel;
                CFPayment cFPayment = viewModel.payment;
                CFDropSeamlessActivity seamlessActivity = viewModel.seamlessActivity;
                // Stored before the payment is built, so it stays set even when the builders throw
                // below.
                CFPersistence.getInstance().setPaymentInitiationData(paymentInitiationData);
                try {
                    // The app id doubles as the UPI ID in intent mode.
                    CFUPI upi = new CFUPI.CFUPIBuilder().setMode(CFUPI.Mode.INTENT).setUPIID(paymentInitiationData.getId()).build();
                    CFPayment upiPayment = new CFUPIPayment.CFUPIPaymentBuilder().setSession(cFPayment.getCfSession()).setCfUPI(upi).build();
                    upiPayment.setCfsdkFramework(cFPayment.getCfsdkFramework());
                    upiPayment.setCfSDKFlavour(cFPayment.getCfSDKFlavour());
                    seamlessActivity.getClass();
                    ThreadUtil.runOnUIThread(new TaskRunnable(1, seamlessActivity, upiPayment));
                } catch (CFInvalidArgumentException e) {
                    SdkLogger.getInstance().error("CFDropSeamlessViewModel", e.getMessage());
                }
                upiAppsDialog.dismiss();
                return;
        }
    }
}
