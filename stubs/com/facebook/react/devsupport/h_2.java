// Stand-in for React Native's loading indicator task; kind 0 hides the indicator.
package com.facebook.react.devsupport;

import com.facebook.react.devsupport.interfaces.DevLoadingViewManager;

public final class h_2 implements Runnable {
    private final int kind;
    private final DevLoadingViewManager indicator;

    public h_2(int kind, DevLoadingViewManager indicator) {
        this.kind = kind;
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (kind == 0) {
            indicator.hide();
        }
    }
}
