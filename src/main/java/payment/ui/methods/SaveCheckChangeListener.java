package payment.ui.methods;

import android.widget.CompoundButton;

/**
 * The "save this method" box of a payment panel (kinds 0, 1 and 3): its state is the panel's
 * saveMethod.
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
        ((PaymentOptionsPanel) owner).saveMethod = isChecked;
    }
}
