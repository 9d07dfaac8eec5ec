package transitions;

import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.ViewGroup;

/**
 * Animates the next layout changes inside a view group.
 */
public final class TransitionHelper {
    public static void animateChanges(ViewGroup root, Transition transition) {
        TransitionManager.beginDelayedTransition(root, transition);
    }
}
