package app.core.base

/** A change in a request's state. */
interface RequestChange
