package common;

/**
 * A payment method's section on the checkout screen, which opens (launchMode) to show its
 * options and report its mode to the host.
 */
public abstract class BasePaymentPanel {
    public abstract boolean isExpanded();

    public abstract void launchMode();
}
