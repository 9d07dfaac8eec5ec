// Stands in for the payment SDK's ValidationUtil: checks a UPI virtual payment address (name@handle).
package com.cashfree.pg.core.hidden.utils;

import java.util.regex.Pattern;

public final class ValidationUtil
{
    private static final Pattern VPA = Pattern.compile("^[A-Za-z0-9.\\-_]{2,256}@[A-Za-z][A-Za-z0-9]{1,63}$");

    public static boolean isUpiVpaValid(String vpa)
    {
        return vpa != null && VPA.matcher(vpa).matches();
    }
}
