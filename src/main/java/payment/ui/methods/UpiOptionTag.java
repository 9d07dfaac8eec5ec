package payment.ui.methods;

import com.cashfree.pg.core.api.state.PaymentMode;

/**
 * What a tap on a UPI view pays with: the mode, the UPI id (a VPA or an app id) and the app's icon
 * and name where there is one.
 */
public final class UpiOptionTag {
    public final PaymentMode mode;
    public final String id;
    public final String imageRawData;
    public final String name;

    public UpiOptionTag(PaymentMode mode, String id, String imageRawData, String name) {
        this.mode = mode;
        this.id = id;
        this.imageRawData = imageRawData;
        this.name = name;
    }
}
