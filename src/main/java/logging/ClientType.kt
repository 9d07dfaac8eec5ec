package logging

/** Which logging client wrote an event. */
enum class ClientType { TYPE_THICK, TYPE_THIN }
