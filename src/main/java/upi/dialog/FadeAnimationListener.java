package upi.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Sets the overlay's final visibility once the alpha fade ends.
 */
public final class FadeAnimationListener extends AnimatorListenerAdapter
{
    public final UpiAppsDialog dialog;
    public final float targetAlpha;

    public FadeAnimationListener(UpiAppsDialog dialog, float f)
    {
        super();
        this.dialog = dialog;
        this.targetAlpha = f;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator)
    {
        float targetAlpha = this.targetAlpha;
        UpiAppsDialog dialog = this.dialog;
        // Only an exact 1.0 target leaves the overlay VISIBLE (0); any other target makes it GONE
        // (8).
        if (targetAlpha == 1.0f)
        {
            dialog.overlayView.setVisibility(0);
        }
        else
        {
            dialog.overlayView.setVisibility(8);
        }
        dialog.overlayView.clearAnimation();
    }
}
