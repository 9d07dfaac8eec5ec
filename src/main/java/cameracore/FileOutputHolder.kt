package cameracore

/** Where and how a capture is saved: one class under both names. */
typealias FileOutputHolder = support.FileOutputHolder
