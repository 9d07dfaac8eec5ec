package modules

/** The same holder as [contexts.ContextHolder], under the name some files import. */
typealias ContextHolder = contexts.ContextHolder
