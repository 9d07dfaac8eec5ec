package cipher

/** The master key that encrypts keysets: Tink's AEAD (AES-GCM over JCE). */
typealias AeadCipher = com.google.crypto.tink.Aead
