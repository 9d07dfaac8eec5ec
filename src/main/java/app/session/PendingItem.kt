package app.session

/** An item waiting to be processed. */
class PendingItem
