package upi.dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener
{
    public final int action;
    public final UpiAppsDialog dialog;

    public DialogClickListener(UpiAppsDialog dialog, int i)
    {
        this.action = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        // Action 0 acts as back, 1 toggles the overlay, and any other value hides it.
        switch (action)
        {
            case 0:
                this.dialog.onBackPressed();
                return;
            case 1:
                UpiAppsDialog dialog = this.dialog;
                // Visibility 0 is VISIBLE, so a shown overlay fades out and a hidden one fades in.
                if (dialog.overlayView.getVisibility() == 0)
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
                // 8 is GONE; this hides the overlay at once, with no animation.
                this.dialog.overlayView.setVisibility(8);
                return;
        }
    }
}
