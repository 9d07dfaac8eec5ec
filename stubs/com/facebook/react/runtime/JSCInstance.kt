// Stand-in for React Native's JSC runtime; no engine.
package com.facebook.react.runtime

open class JSCInstance : JSRuntimeFactory
