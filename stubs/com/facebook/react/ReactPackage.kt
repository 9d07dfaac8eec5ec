// Stand-in for React Native's package interface.
package com.facebook.react

interface ReactPackage
