package react.host

import com.facebook.react.runtime.ReactHostImpl

/** A host stand-in with no context or delegate, for the steps that need neither. */
internal fun newHost() = ReactHostImpl(null, null, null, true, false)
