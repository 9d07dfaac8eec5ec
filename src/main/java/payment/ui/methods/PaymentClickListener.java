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

/**
 * One click handler for two uses, chosen by type. Type 0 toggles the UPI section of a
 * UpiPaymentView. Any other type starts a UPI intent payment for the app tapped in the apps
 * dialog. target and extra are cast according to type, so mismatched objects fail with
 * ClassCastException on click.
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public PaymentClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.extra;
        Object obj2 = this.target;
        int i = this.type;
        switch (i) {
            case 0:
                UpiPaymentView upiPaymentView = (UpiPaymentView) obj2;
                // An empty tag un-highlights the tag cards and, since it is not "vpa", also
                // empties and unfocuses the VPA field before toggling.
                upiPaymentView.selectTag("");
                upiPaymentView.contentLayout.setVisibility(8);
                boolean z = upiPaymentView.expanded;
                a_2 mapCallbackHolder = upiPaymentView.chevronIcon;
                View view2 = upiPaymentView.appsPanel;
                // The collapse branch notifies the activity passed in as extra. The expand branch
                // reports UPI_INTENT through the view's own activity field, the same steps as
                // UpiPaymentView.expand.
                if (z) {
                    upiPaymentView.expanded = false;
                    view2.setVisibility(8);
                    mapCallbackHolder.b();
                    PaymentMode paymentMode = PaymentMode.CARD;
                    ((CashfreeNativeCheckoutActivity) obj).j();
                    return;
                }
                upiPaymentView.expanded = true;
                view2.setVisibility(0);
                PaymentMode paymentMode2 = PaymentMode.UPI_INTENT;
                upiPaymentView.activity.l(paymentMode2);
                mapCallbackHolder.q();
                return;
            default:
                UpiAppsAdapter adapter = (UpiAppsAdapter) obj2;
                adapter.getClass();
                CFUPIApp cFUPIApp = (CFUPIApp) obj;
                String appId = cFUPIApp.getAppId();
                String base64Icon = cFUPIApp.getBase64Icon();
                String displayName = cFUPIApp.getDisplayName();
                UpiAppsDialog upiAppsDialog = ((CancelAction) adapter.target).dialog;
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                paymentInitiationData.setName(displayName);
                paymentInitiationData.setId(appId);
                paymentInitiationData.setImageRawData(base64Icon);
                SeamlessViewModel viewModel = upiAppsDialog.activity.viewModel;
                CFPayment cFPayment = viewModel.payment;
                CFDropSeamlessActivity cFDropSeamlessActivity = viewModel.seamlessActivity;
                // Stored before the payment is built, so it stays recorded even when building
                // throws below.
                CFPersistence.getInstance().setPaymentInitiationData(paymentInitiationData);
                try {
                    CFUPI build = new CFUPI.CFUPIBuilder().setMode(CFUPI.Mode.INTENT).setUPIID(paymentInitiationData.getId()).build();
                    CFPayment build2 = new CFUPIPayment.CFUPIPaymentBuilder().setSession(cFPayment.getCfSession()).setCfUPI(build).build();
                    build2.setCfsdkFramework(cFPayment.getCfsdkFramework());
                    build2.setCfSDKFlavour(cFPayment.getCfSDKFlavour());
                    cFDropSeamlessActivity.getClass();
                    ThreadUtil.runOnUIThread(new TaskRunnable(1, cFDropSeamlessActivity, build2));
                } catch (CFInvalidArgumentException e) {
                    SdkLogger.getInstance().error("CFDropSeamlessViewModel", e.getMessage());
                }
                // Reached on both the success and the failure path, so the dialog always closes.
                upiAppsDialog.dismiss();
                return;
        }
    }
}
