package app.dispatch2

/** Where a config's results are delivered. */
interface ResultCallback
