package tinkproto

/** How a key's output is prefixed. */
enum class OutputPrefixType { TINK, LEGACY, RAW, CRUNCHY }
