/*
 * Finishes an overlay fade started by UpiAppsDialog.fadeOverlay. When the alpha animation ends, it
 * sets the overlay's visibility from the target alpha and then clears the view's animation.
 */
package upi.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeAnimationListener extends AnimatorListenerAdapter
{
    public final UpiAppsDialog dialog;
    public final float targetAlpha;

    public FadeAnimationListener(UpiAppsDialog dialog, float targetAlpha)
    {
        super();
        this.dialog = dialog;
        // targetAlpha is the same value passed to animate().alpha, so 1.0f marks a fade-in and
        // 0.0f a fade-out.
        this.targetAlpha = targetAlpha;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        UpiAppsDialog dialog = this.dialog;
        // Only an exact 1.0 target leaves the overlay VISIBLE; any other target makes it GONE.
        if (this.targetAlpha == 1.0f)
        {
            dialog.overlayView.setVisibility(View.VISIBLE);
        }
        else
        {
            dialog.overlayView.setVisibility(View.GONE);
        }
        dialog.overlayView.clearAnimation();
    }
}
