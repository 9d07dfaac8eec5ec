// Stand-in for React Native's JavaScript runtime factory.
package com.facebook.react.runtime

interface JSRuntimeFactory
