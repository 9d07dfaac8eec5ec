package securityprefs

/** How preference values are encrypted; [template] is the key size in bytes. */
enum class PrefValueScheme(@JvmField val template: Int) { AES256_GCM(32) }
