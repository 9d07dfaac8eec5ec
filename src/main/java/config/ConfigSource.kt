package config

import components.ComponentContainer

/**
 * Builds one component from the others a [ComponentContainer] supplies.
 */
interface ConfigSource {
    fun create(container: ComponentContainer): Any
}
