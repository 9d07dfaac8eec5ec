package futures

/** The future helpers of [camera.futures.FutureUtils], under the name the camera code imports. */
typealias FutureUtils = camera.futures.FutureUtils
