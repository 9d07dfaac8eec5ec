/*
 * Declares the app's main screen as a plain ReactActivity with no overrides.
 */
package com.welteno

import com.facebook.react.ReactActivity

class MainActivity : ReactActivity()
