package app.recorder

/** Listens for surface updates. */
interface SurfaceListener
