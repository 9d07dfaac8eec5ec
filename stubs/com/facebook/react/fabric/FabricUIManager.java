// Stands in for React Native's Fabric UI manager.
package com.facebook.react.fabric;

public class FabricUIManager
{
}
