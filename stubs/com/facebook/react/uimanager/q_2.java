// Stand-in for React Native's native view hierarchy manager: the type UI blocks are run with.
package com.facebook.react.uimanager;

public class q_2 {
}
