// Stand-in for CameraX extensions' quirk marking devices whose camera extensions may be disabled.
package androidx.camera.extensions.internal.compat.quirk;

public class ExtensionDisabledQuirk {
}
