// Stand-in for React Native's Hermes runtime; no engine.
package com.facebook.react.runtime.hermes

import com.facebook.react.runtime.JSRuntimeFactory

class HermesInstance : JSRuntimeFactory
