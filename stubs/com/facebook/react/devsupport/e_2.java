// Stand-in for React Native's dev support UI task; kind 4 shows a bundle download failure.
package com.facebook.react.devsupport;

import app.download.DownloadError;

public final class e_2 implements Runnable {
    private final int kind;
    private final DownloadError error;
    private final a_2 manager;

    public e_2(int kind, DownloadError error, a_2 manager) {
        this.kind = kind;
        this.error = error;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (kind == 4) {
            manager.showNewJavaError(error.getMessage(), error);
        }
    }
}
