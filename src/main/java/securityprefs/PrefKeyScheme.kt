package securityprefs

/** How preference names are encrypted; [template] is the key size in bytes. */
enum class PrefKeyScheme(@JvmField val template: Int) { AES256_SIV(64) }
