package app.dispatch2

/** One registered observer, counted by an observers.ObserverRegistry. */
class ObserverHolder
