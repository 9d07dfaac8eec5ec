// Stand-in for React Native's touch ViewTarget: the tag of a view on a pointer's hit path.
package com.facebook.react.uimanager;

public class V_2 {
    public final int a;

    public V_2(int viewTag) {
        a = viewTag;
    }
}
