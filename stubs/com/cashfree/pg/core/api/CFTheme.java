// Stands in for the payment SDK's CFTheme: the checkout's colours as "#RRGGBB" strings.
package com.cashfree.pg.core.api;

public class CFTheme
{
    private final String primaryTextColor;
    private final String backgroundColor;
    private final String navigationBarBackgroundColor;

    public CFTheme(String primaryTextColor, String backgroundColor)
    {
        this(primaryTextColor, backgroundColor, null);
    }

    public CFTheme(String primaryTextColor, String backgroundColor, String navigationBarBackgroundColor)
    {
        this.primaryTextColor = primaryTextColor;
        this.backgroundColor = backgroundColor;
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public String getNavigationBarBackgroundColor()
    {
        return navigationBarBackgroundColor;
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
