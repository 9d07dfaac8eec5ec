package leaks

/** Settings of the unclosed-reference tracker. */
class LeakConfig
