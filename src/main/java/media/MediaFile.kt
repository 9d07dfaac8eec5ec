package media

/** A media file a recording goes to. */
class MediaFile
