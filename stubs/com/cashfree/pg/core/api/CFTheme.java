// Stands in for the payment SDK's CFTheme: the checkout's colours as "#RRGGBB" strings.
package com.cashfree.pg.core.api;

public class CFTheme
{
    private final String primaryTextColor;
    private final String backgroundColor;

    public CFTheme(String primaryTextColor, String backgroundColor)
    {
        this.primaryTextColor = primaryTextColor;
        this.backgroundColor = backgroundColor;
    }

    public String getPrimaryTextColor()
    {
        return primaryTextColor;
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }
}
