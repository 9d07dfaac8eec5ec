package components

/** Builds a component from the ones in [container]. */
fun interface InstanceFactory {
    fun create(container: ComponentContainer): Any?
}

/** A registered component and the [factory] that builds it. */
class ComponentEntry(@JvmField val factory: InstanceFactory)
