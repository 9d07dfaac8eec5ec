package futures

/** A capture action that a newer request may cancel. */
class CancelableAction
