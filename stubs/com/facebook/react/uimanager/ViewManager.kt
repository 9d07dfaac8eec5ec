// Stand-in for React Native's ViewManager: as there, invalidate() has nothing to drop by default.
package com.facebook.react.uimanager

open class ViewManager {
    open fun invalidate() {
    }
}
