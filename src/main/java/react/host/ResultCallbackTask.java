/*
 * Runs a Kotlin callback with a Boolean derived from the operation state, then returns null.
 */
package react.host;

import operations.HostOperation;
import operations.OperationState;

import kotlin.jvm.functions.Function1;

public final class ResultCallbackTask implements HostOperation
{
    public final Function1 callback;

    public ResultCallbackTask(Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final Object execute(OperationState operationState)
    {
        boolean flag;
        // The flag is read while holding the state's lock object.
        synchronized (operationState.lock)
        {
            flag = operationState.flag;
        }
        // The result is TRUE only when the flag was set and the state is not stopped, so a set
        // flag on a stopped state yields FALSE.
        Boolean bool = flag && !operationState.isStopped() ? Boolean.TRUE : Boolean.FALSE;
        this.callback.invoke(bool);
        return null;
    }
}
