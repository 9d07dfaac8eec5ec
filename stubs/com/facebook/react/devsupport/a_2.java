// Stand-in for React Native's dev support manager: its loading indicator and the errors it shows.
package com.facebook.react.devsupport;

import com.facebook.react.devsupport.interfaces.DevLoadingViewManager;

public class a_2 {
    /** The loading indicator, when one is shown. */
    public DevLoadingViewManager c;
    /** Set while a bundle is being loaded from the dev server. */
    public boolean s;
    /** The last error shown in the red box; no red box is drawn here. */
    public Throwable shownError;

    public void showNewJavaError(String message, Throwable error) {
        shownError = error;
    }
}
