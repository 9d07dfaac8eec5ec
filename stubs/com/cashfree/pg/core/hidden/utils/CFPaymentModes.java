// Stand-in for Cashfree's payment modes.
package com.cashfree.pg.core.hidden.utils;

public enum CFPaymentModes {
    CARD, NB, WALLET, PAY_LATER, UPI, EMI, PAYPAL
}
