package app.observable

/** Whether something is [active]. */
class ActiveState(@JvmField var active: Boolean)
