package cipher

/** The master key that encrypts keysets: the project's AEAD. */
typealias AeadCipher = crypto.Aead
