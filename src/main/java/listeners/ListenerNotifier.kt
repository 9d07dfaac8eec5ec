package listeners

import com.rnmaps.maps.a_2

/** Delivers something to a listener registration. */
interface ListenerNotifier {
    fun notifyListener(listener: a_2)
}
