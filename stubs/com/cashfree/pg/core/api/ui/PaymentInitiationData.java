// Stands in for the payment SDK's PaymentInitiationData: what the checkout UI hands over to start a payment.
package com.cashfree.pg.core.api.ui;

import com.cashfree.pg.core.api.state.PaymentMode;

public class PaymentInitiationData
{
    private final PaymentMode paymentMode;
    private String id;
    private String name;
    private String imageRawData;
    private String imageURL;
    private String phoneNo;
    private int code;
    private boolean saveMethod;

    public PaymentInitiationData(PaymentMode paymentMode)
    {
        this.paymentMode = paymentMode;
    }

    public PaymentMode getPaymentMode() { return paymentMode; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getImageRawData() { return imageRawData; }

    public void setImageRawData(String imageRawData) { this.imageRawData = imageRawData; }

    public String getImageURL() { return imageURL; }

    public void setImageURL(String imageURL) { this.imageURL = imageURL; }

    public String getPhoneNo() { return phoneNo; }

    public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public boolean isSaveMethod() { return saveMethod; }

    public void setSaveMethod(boolean saveMethod) { this.saveMethod = saveMethod; }
}
