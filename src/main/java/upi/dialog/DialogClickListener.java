/*
 * Routes clicks from the UPI sheet's views to UpiAppsDialog, with the action value telling the
 * back button (0), the overlay toggle (1) and the overlay itself (any other value) apart.
 */
package upi.dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener
{
    public final int action;
    public final UpiAppsDialog dialog;

    public DialogClickListener(UpiAppsDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                // Goes through the dialog's overridden back handling, which opens a
                // UpiProgressDialog instead of closing the sheet.
                this.dialog.onBackPressed();
                return;
            case 1:
                UpiAppsDialog dialog = this.dialog;
                // A shown overlay fades out and a hidden one fades in.
                if (dialog.overlayView.getVisibility() == View.VISIBLE)
                {
                    dialog.fadeOverlay(0.0f);
                    return;
                }
                else
                {
                    dialog.fadeOverlay(1.0f);
                    return;
                }
            default:
                // Hides the overlay at once, with no animation.
                this.dialog.overlayView.setVisibility(View.GONE);
                return;
        }
    }
}
