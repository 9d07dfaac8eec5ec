package activityresult

import android.content.Intent

/** A finished activity's result code and returned data. */
class ActivityResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)
