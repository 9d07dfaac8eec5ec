package operations;

/**
 * A step of the React host that runs once an earlier operation has reached the given state.
 */
public interface HostOperation
{
    Object execute(OperationState operationState);
}
