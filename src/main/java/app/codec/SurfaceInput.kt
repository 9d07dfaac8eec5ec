package app.codec

/** An encoder input fed through a surface. */
class SurfaceInput
