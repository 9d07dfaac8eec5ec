package app.providers

import javax.inject.Provider

/** Provides a new instance on each call. */
interface ResultHandler : Provider<Any>
