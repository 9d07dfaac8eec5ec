package config

import matchers.OptionCopyMatcher

/** A read-only set of options keyed by id. */
interface Config {
    /** Hands each option id to [matcher] in id order until it returns false. */
    fun findOptions(matcher: OptionCopyMatcher)

    fun retrieveOption(id: String): Any?
}
