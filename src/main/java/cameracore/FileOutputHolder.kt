package cameracore

/**
 * Where a capture writes its file.
 */
class FileOutputHolder
