package work

/** Names one owner's registration. */
class Token
