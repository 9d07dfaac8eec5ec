/*
 * Receives a ReactInstance through a single onInstanceCreated method.
 */
package react.host;

import com.facebook.react.runtime.ReactInstance;

public interface ReactInstanceCallback
{
    void onInstanceCreated(ReactInstance reactInstance);
}
