package app.dispatch2

import androidx.lifecycle.Observer

/** Observes a LiveData's values. */
interface StateObserver : Observer<Any?>
