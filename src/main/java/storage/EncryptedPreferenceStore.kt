package storage

/** The encrypted store: app.shared.DispatchHolder(context, fileName), keysets encrypted by the Keystore master key. */
typealias EncryptedPreferenceStore = app.shared.DispatchHolder
