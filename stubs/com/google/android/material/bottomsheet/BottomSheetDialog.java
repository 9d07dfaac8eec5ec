// Stands in for Material's BottomSheetDialog: a plain dialog with a sheet behaviour.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;

public class BottomSheetDialog extends Dialog
{
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();

    public BottomSheetDialog(Context context)
    {
        super(context);
    }

    public BottomSheetBehavior getBehavior()
    {
        return behavior;
    }
}
