package app.camera

/** A map camera change; [update] is the object sent to the map. */
class CameraUpdateHolder(@JvmField val update: Any)
