package callbacks;

/**
 * Told when the user gives up on the current step.
 */
public interface CancelCallback
{
    void onCancel();
}
