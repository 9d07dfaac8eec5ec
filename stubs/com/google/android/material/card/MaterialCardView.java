// Stands in for Material's MaterialCardView: a frame that keeps its outline (stroke) colour.
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout
{
    private int strokeColor;

    public MaterialCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getStrokeColor()
    {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor)
    {
        this.strokeColor = strokeColor;
        invalidate();
    }
}
