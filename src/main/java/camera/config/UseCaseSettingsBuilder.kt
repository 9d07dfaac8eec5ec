/*
 * Builder giving both its editable settings and the resulting use-case settings.
 */
package camera.config

interface UseCaseSettingsBuilder {
    fun getMutableSettings(): MutableSettings

    fun getUseCaseSettings(): UseCaseSettings
}
