package serial

/** The serial executor under the name SwitchRunnable imports. */
typealias SerialExecutor = app.executor.SerialExecutor
