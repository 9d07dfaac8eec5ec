/*
 * Supplies a JSTimerExecutor: the static createTimerExecutor asks ReactInstance for one, and the
 * private createJSTimerExecutor also obtains one from ReactInstance.
 */
package react.host;

import com.facebook.react.runtime.JSTimerExecutor;
import com.facebook.react.runtime.ReactInstance;

import kotlin.jvm.JvmStatic;

public final class JSTimerFactory
{
    public static final JSTimerExecutor createTimerExecutor()
    {
        return ReactInstance.h.createJSTimerExecutor();
    }

    @JvmStatic
    private final JSTimerExecutor createJSTimerExecutor()
    {
        return ReactInstance.a();
    }
}
