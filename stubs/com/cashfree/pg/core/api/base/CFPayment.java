// Stands in for the payment SDK's CFPayment: a payment request for a session, tagged with the SDK framework and flavour.
package com.cashfree.pg.core.api.base;

import com.cashfree.pg.core.api.CFSession;

public class CFPayment implements java.io.Serializable
{
    private final CFSession cfSession;
    private String cfsdkFramework;
    private String cfSDKFlavour;

    public CFPayment(CFSession cfSession)
    {
        this.cfSession = cfSession;
    }

    public CFSession getCfSession() { return cfSession; }

    public String getCfsdkFramework() { return cfsdkFramework; }

    public void setCfsdkFramework(String cfsdkFramework) { this.cfsdkFramework = cfsdkFramework; }

    public String getCfSDKFlavour() { return cfSDKFlavour; }

    public void setCfSDKFlavour(String cfSDKFlavour) { this.cfSDKFlavour = cfSDKFlavour; }
}
