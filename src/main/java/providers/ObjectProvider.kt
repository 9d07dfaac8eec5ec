package providers

/** Marks an object that provides another. */
interface ObjectProvider
