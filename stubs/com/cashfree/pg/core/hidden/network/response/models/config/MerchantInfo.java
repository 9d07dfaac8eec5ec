// Stands in for the payment SDK's MerchantInfo model.
package com.cashfree.pg.core.hidden.network.response.models.config;

public class MerchantInfo
{
    private final String merchantName;

    public MerchantInfo(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public String getMerchantName()
    {
        return merchantName;
    }
}
