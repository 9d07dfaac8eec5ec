package common;

/**
 * A task the React host runs on one of its threads.
 */
public interface HostTask
{
    void run();
}
