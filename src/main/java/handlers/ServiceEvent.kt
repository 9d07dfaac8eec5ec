package handlers

import config.Event

/** A service event handed on to a callback holder. */
class ServiceEvent : Event()
