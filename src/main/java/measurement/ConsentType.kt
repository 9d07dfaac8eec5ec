package measurement

/** The kinds of storage a user consents to, in serialisation order. */
enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }
