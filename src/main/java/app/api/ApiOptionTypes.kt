package app.api

/** The options a Play services API takes; [NONE] for an API without options. */
class ApiOptionTypes private constructor() {
    companion object {
        @JvmField
        val NONE = ApiOptionTypes()
    }
}
