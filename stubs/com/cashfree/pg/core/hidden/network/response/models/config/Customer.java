// Stands in for the payment SDK's Customer model.
package com.cashfree.pg.core.hidden.network.response.models.config;

public class Customer
{
    private final String phone;

    public Customer(String phone)
    {
        this.phone = phone;
    }

    public String getPhone()
    {
        return phone;
    }
}
