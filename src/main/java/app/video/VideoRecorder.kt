package app.video

/** Records video from a camera. */
class VideoRecorder

/** Where a recording is written. */
class RecordingOutputOptions
