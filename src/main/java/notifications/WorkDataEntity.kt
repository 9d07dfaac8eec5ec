package notifications

/** A stored trigger notification: the notification and trigger bundles as marshalled bytes. */
class WorkDataEntity(@JvmField val notification: ByteArray?, @JvmField val trigger: ByteArray?)
