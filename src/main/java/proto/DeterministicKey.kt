package proto

/** The key message of deterministic AEAD (AES-SIV) keys. */
class DeterministicKey
