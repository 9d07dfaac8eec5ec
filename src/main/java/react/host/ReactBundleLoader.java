package react.host;

/**
 * The JavaScript bundle that the host's bundle operations load into an instance.
 */
public final class ReactBundleLoader
{
}
