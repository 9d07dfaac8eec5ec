// Stand-in for CameraX's quirk marking devices that stretch recorded video to the wrong resolution.
package androidx.camera.video.internal.compat.quirk

class StretchedVideoResolutionQuirk
