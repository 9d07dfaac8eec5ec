package app.api

/** How a Play services API client is set up; [DEFAULT] is the usual one. */
class ApiSettings private constructor() {
    companion object {
        @JvmField
        val DEFAULT = ApiSettings()

        @JvmField
        val INSTANCE = DEFAULT
    }
}
