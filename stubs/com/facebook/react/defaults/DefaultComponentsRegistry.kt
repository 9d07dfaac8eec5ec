// Stand-in for React Native's default Fabric components registry.
package com.facebook.react.defaults

import com.facebook.react.fabric.ComponentFactory

object DefaultComponentsRegistry {
    @JvmStatic
    fun register(componentFactory: ComponentFactory) {
        componentFactory.registered.add("default")
    }
}
