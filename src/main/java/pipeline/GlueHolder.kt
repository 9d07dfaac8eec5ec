package pipeline

/** Holds the [completer] of a pipeline step. */
class GlueHolder(@JvmField val completer: Any?)
