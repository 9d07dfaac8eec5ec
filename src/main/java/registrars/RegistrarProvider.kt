package registrars

/**
 * Supplies a component registrar by class name; kind 0 loads [className].
 */
class RegistrarProvider(@JvmField val kind: Int, @JvmField val className: String)
