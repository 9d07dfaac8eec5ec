// Stands in for Material's TextInputLayout: a box around an edit field with an error text, box stroke and hint colours.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout
{
    private CharSequence error;
    private boolean errorEnabled;
    private int boxStrokeColor;
    private ColorStateList hintTextColor;

    public TextInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CharSequence getError() { return errorEnabled ? error : null; }

    /**
     * Non-empty text here leaves errors off, unlike Material, which turns them on; getError stays
     * null until setErrorEnabled(true).
     */
    public void setError(CharSequence error) { this.error = error; }

    public boolean isErrorEnabled() { return errorEnabled; }

    public void setErrorEnabled(boolean errorEnabled) { this.errorEnabled = errorEnabled; }

    public int getBoxStrokeColor() { return boxStrokeColor; }

    public void setBoxStrokeColor(int boxStrokeColor) { this.boxStrokeColor = boxStrokeColor; }

    public ColorStateList getHintTextColor() { return hintTextColor; }

    public void setHintTextColor(ColorStateList hintTextColor) { this.hintTextColor = hintTextColor; }
}
