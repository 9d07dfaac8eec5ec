// Stand-in for React Native's ReactContext: the context a React instance runs in.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class ReactContext(base: Context) : ContextWrapper(base)
