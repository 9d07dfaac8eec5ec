package listeners

/** Told of map events. */
interface PayloadListener {
    fun onMapEvent(event: com.rnmaps.maps.a_2?)
}

/** What a map event carries to its dispatcher. */
open class ListenerPayload
