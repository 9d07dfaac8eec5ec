package adapters

/** The same future adapter as [app.future.FutureAdapter], under the name the camera control code imports. */
typealias FutureAdapter = app.future.FutureAdapter
