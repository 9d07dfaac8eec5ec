// Stand-in for React Native's inspector target: counts the debugger-resume commands sent to it.
package com.facebook.react.bridge;

public class ReactInstanceManagerInspectorTarget {
    public int resumeCommands;

    public void sendDebuggerResumeCommand() {
        resumeCommands++;
    }
}
