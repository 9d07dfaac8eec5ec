package providers

/** A provider picked by kind; kind 17 is the work scheduler's clock. */
class TaggedProvider(@JvmField val kind: Int, marker: Byte)
