package seamless;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

/**
 * State of a seamless checkout: the payment it was opened for and its activity.
 */
public final class SeamlessViewModel {
    public final CFPayment payment;
    public final CFDropSeamlessActivity seamlessActivity;

    public SeamlessViewModel(CFPayment payment, CFDropSeamlessActivity seamlessActivity) {
        this.payment = payment;
        this.seamlessActivity = seamlessActivity;
    }
}
