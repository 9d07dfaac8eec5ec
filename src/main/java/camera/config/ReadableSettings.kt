/*
 * Implemented by objects that can hand out their Settings.
 */
package camera.config

interface ReadableSettings {
    fun getSettings(): Settings
}
