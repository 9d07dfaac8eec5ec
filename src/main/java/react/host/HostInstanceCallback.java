package react.host;

/**
 * Waits on the host for the ReactInstance that ReactInstanceDispatcher hands on.
 */
public interface HostInstanceCallback
{
}
