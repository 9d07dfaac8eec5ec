package loader

/**
 * Told of native library loads.
 */
interface LoadListener
