package flags

import java.util.concurrent.ConcurrentHashMap

/**
 * The process-wide flag registry; sources read [flags] before a flag so the registry is loaded first.
 */
object FlagRegistry {
    /** Flag values registered in this process, by flag name. */
    @JvmField
    val flags: MutableMap<String, Any?> = ConcurrentHashMap()
}
