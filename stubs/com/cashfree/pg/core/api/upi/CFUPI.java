// Stands in for the payment SDK's CFUPI: a UPI payment's mode and UPI id (an app package or a VPA).
package com.cashfree.pg.core.api.upi;

import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public class CFUPI
{
    public enum Mode { INTENT, COLLECT }

    private final Mode mode;
    private final String upiId;

    CFUPI(Mode mode, String upiId)
    {
        this.mode = mode;
        this.upiId = upiId;
    }

    public Mode getMode() { return mode; }

    public String getUpiId() { return upiId; }

    public static class CFUPIBuilder
    {
        private Mode mode;
        private String upiId;

        public CFUPIBuilder setMode(Mode mode)
        {
            this.mode = mode;
            return this;
        }

        public CFUPIBuilder setUPIID(String upiId)
        {
            this.upiId = upiId;
            return this;
        }

        public CFUPI build() throws CFInvalidArgumentException
        {
            if (mode == null) throw new CFInvalidArgumentException("mode is missing");
            if (upiId == null || upiId.isEmpty()) throw new CFInvalidArgumentException("upi id is missing");
            return new CFUPI(mode, upiId);
        }
    }
}
