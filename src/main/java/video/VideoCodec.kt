package video

/** The video codec of a recording. */
class VideoCodec
