// Stands in for the payment SDK's CFNetworkImageView: shows the placeholder and keeps the logo URL; no run fetches it.
package com.cashfree.pg.core.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CFNetworkImageView extends ImageView
{
    public String url;
    /** The image fetched from the URL; no run fetches one. */
    public Bitmap image;

    public CFNetworkImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadUrl(String url, int placeholderRes)
    {
        this.url = url;
        setImageResource(placeholderRes);
    }

    /** Shows the fetched image, once there is one. */
    public static void a(CFNetworkImageView view)
    {
        if (view.image != null) {
            view.setImageBitmap(view.image);
        }
    }
}
