// Stands in for Material's TextInputEditText: the edit field inside a TextInputLayout.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;

import widget.CompatEditText;

public class TextInputEditText extends CompatEditText
{
    public TextInputEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
