package app.tasks2;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import upi.dialog.UpiAppsDialog;

/**
 * Show listener of the UPI apps sheet (kind 2, the only kind made): the sheet opens fully
 * expanded.
 */
public final class UpiDialogShowListener implements DialogInterface.OnShowListener
{
    public final int kind;
    public final UpiAppsDialog dialog;

    public UpiDialogShowListener(int kind, UpiAppsDialog dialog)
    {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface)
    {
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
