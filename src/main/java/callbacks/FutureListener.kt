package callbacks

/** Marks an object that listens to a future. */
interface FutureListener
