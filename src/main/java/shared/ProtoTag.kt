package shared

/**
 * The protobuf tag of a field.
 */
annotation class ProtoTag(val value: Int)
