package app.quirks

/** The device's quirks: the same as quirks.DeviceQuirks. */
typealias DeviceQuirks = quirks.DeviceQuirks
