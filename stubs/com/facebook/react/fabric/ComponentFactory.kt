// Stand-in for Fabric's component factory: keeps the registered component names.
package com.facebook.react.fabric

class ComponentFactory {
    @JvmField
    val registered = ArrayList<String>()
}
