package app.recorder

/** The video settings resolved from a media spec. */
class VideoSpecConfig(@JvmField val mediaSpec: Any?)
