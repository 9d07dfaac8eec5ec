/*
 * Adapts CancelCallback to a UpiAppsDialog: onCancel calls cancel() on the held dialog.
 */
package upi.dialog;

import callbacks.CancelCallback;

public final class CancelAction implements CancelCallback
{
    public final UpiAppsDialog dialog;

    public CancelAction(UpiAppsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel()
    {
        dialog.cancel();
    }
}
