package payment

import app.dispatch3.TypedDispatcher

/** Holds the payment module's event [dispatcher]. */
class ModuleDispatcher(@JvmField val dispatcher: TypedDispatcher)
