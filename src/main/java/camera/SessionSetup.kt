package camera

/**
 * How a use case wants the camera session set up.
 */
class SessionSetup
