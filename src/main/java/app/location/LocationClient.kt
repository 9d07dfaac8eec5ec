/*
 * Carries a context, an activity, an API name, options and settings as public fields, with no
 * logic of its own.
 */
package app.location

import android.app.Activity
import android.content.Context
import app.api.ApiOptionTypes
import app.api.ApiSettings

/** The fused location provider's client for [context]. */
class LocationClient(
    @JvmField val context: Context?,
    @JvmField val activity: Activity?,
    @JvmField val api: String,
    @JvmField val options: ApiOptionTypes,
    @JvmField val settings: ApiSettings
) {
    companion object {
        /**
         * JvmField exposes it as a static Java field.
         */
        @JvmField
        val API = "LocationServices.API"
    }
}
