// Stand-in for React Native's JS timer executor; no JavaScript timers fire.
package com.facebook.react.runtime;

public class JSTimerExecutor {
}
