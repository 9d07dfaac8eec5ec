package constraints

import controllers.ConstraintController

/** Names a constraint controller by its class, for the constraint log line. */
class ControllerNameFormatter private constructor() : (ConstraintController) -> CharSequence {

    override fun invoke(controller: ConstraintController): CharSequence = controller.javaClass.simpleName

    companion object {
        @JvmField
        val INSTANCE = ControllerNameFormatter()
    }
}
