// Stand-in for React Native's UIBlock: work run with the native view hierarchy manager.
package com.facebook.react.uimanager;

public interface Z_2 {
    void g(q_2 manager);
}
