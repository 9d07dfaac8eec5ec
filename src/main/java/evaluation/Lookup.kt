package evaluation

import android.content.Context

/**
 * Looks up the two versions of a setting: the first and the second one, 0 where there is none.
 */
interface Lookup {
    fun lookupFirst(context: Context?, setting: String?): Int

    fun lookupSecond(context: Context?, setting: String?, flag: Boolean): Int
}
