package platform

/** Which platform detail a version component reports: 12 target SDK, 13 min SDK, 14 form factor, else installer. */
class PlatformInfo(@JvmField val type: Int)
