/*
 * Obtains a JSC HybridData: the static createHybridData calls initHybrid on the given instance,
 * which delegates to JSCInstance.initHybrid.
 */
package react.host;

import com.facebook.jni.HybridData;
import com.facebook.react.runtime.JSCInstance;

import kotlin.jvm.JvmStatic;

public final class HybridDataFactory
{
    public static final HybridData createHybridData(HybridDataFactory companion)
    {
        return companion.initHybrid();
    }

    @JvmStatic
    private final HybridData initHybrid()
    {
        return JSCInstance.initHybrid();
    }
}
