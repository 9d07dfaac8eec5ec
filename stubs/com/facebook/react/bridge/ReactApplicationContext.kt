// Stand-in for React Native's ReactApplicationContext: the application context it wraps.
package com.facebook.react.bridge

import android.content.Context

open class ReactApplicationContext(base: Context) : BridgeReactContext(base)
