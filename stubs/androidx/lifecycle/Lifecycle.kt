// Stand-in for AndroidX Lifecycle: the events the process lifecycle sends.
package androidx.lifecycle

abstract class Lifecycle {
    enum class Event { ON_PAUSE, ON_STOP }
}
