// Stand-in for React Native's handler of exceptions on its queue threads.
package com.facebook.react.bridge.queue;

public interface QueueThreadExceptionHandler {
    void handleException(Exception exception);
}
