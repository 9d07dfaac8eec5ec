package app.frames

/** A source of frames drawn in step with the display. */
interface FrameSource
