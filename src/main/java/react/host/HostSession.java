package react.host;

/**
 * The host's session that a ReactInstance was created in; InstanceHolder keeps it with the instance.
 */
public final class HostSession
{
}
