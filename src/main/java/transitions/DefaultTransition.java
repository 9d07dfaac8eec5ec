package transitions;

import android.transition.AutoTransition;

/**
 * The standard change animation: fade out, move and resize, fade in.
 */
public final class DefaultTransition extends AutoTransition {
}
