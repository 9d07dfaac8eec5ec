// Stand-in for React Native's ReactHostInspectorTarget: counts debugger resume commands; no debugger attached.
package com.facebook.react.runtime;

public class ReactHostInspectorTarget {
    public int resumeCommands;

    public void sendDebuggerResumeCommand() {
        resumeCommands++;
    }
}
