package components

/** Holds one provided [Component]. */
class ComponentHolder(@JvmField val component: Component)
