package handlers

/** A service event handed on to a callback holder. */
class ServiceEvent
