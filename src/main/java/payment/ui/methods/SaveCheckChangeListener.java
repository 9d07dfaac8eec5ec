package payment.ui.methods;

import android.widget.CompoundButton;

/**
 * A "save this method" box: on a payment panel (kinds 0, 1 and 3) its state is the panel's
 * saveMethod, on the UPI view (kind 2) the view's autoSelect.
 */
public final class SaveCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public SaveCheckChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 2) {
            ((UpiPaymentView) owner).autoSelect = isChecked;
        } else {
            ((PaymentOptionsPanel) owner).saveMethod = isChecked;
        }
    }
}
