package camera.sharing

/**
 * The use case that shares one camera stream among several outputs.
 */
class SharedStream
