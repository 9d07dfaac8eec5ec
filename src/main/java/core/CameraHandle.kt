package core

/**
 * A camera the app has opened.
 */
class CameraHandle
