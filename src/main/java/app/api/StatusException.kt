package app.api

import com.google.android.gms.common.api.Status

/** A failed Play services call's [status]. */
class StatusException(@JvmField val status: Status) : Exception(status.statusCode.toString() + ": " + status.statusMessage)
