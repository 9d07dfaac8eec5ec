/*
 * Use-case settings subtype that adds no options of its own.
 */
package camera.sharing

import camera.config.SettingsBundle
import camera.config.UseCaseSettings

class SharedStreamSettings(settings: SettingsBundle) : UseCaseSettings(settings)
