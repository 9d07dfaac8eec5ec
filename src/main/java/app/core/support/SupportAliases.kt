package app.core.support

/** MultiRoleHandler's names for the WorkManager insert adapter and the surface processor's holder. */
typealias InsertAdapter = EntityInsertAdapter

typealias ProcessorNode = ProcessorRef
