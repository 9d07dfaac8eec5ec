// Stand-in for React Native's dev loading indicator: shows bundle download progress.
package com.facebook.react.devsupport.interfaces;

public interface DevLoadingViewManager {
    void updateProgress(String status, Integer done, Integer total);

    void hide();
}
