package runtime

import app.shared.DispatchHolder
import contexts.ContextHolder

import javax.inject.Provider

/** The transport runtime's parts, each behind a provider; DispatchHolder.buildModule() fills them. */
class CryptoComponent {
    lateinit var executorProvider: Provider<Any?>
    lateinit var contextHolder: ContextHolder
    lateinit var backendProvider: Provider<Any?>
    lateinit var schemaFactory: DispatchHolder
    lateinit var settingsProvider: Provider<Any?>
    lateinit var storeProvider: Provider<Any?>
    lateinit var runtimeProvider: Provider<Any?>
}
