package output

/** The results of an on-disk save. */
class PoolHelper
