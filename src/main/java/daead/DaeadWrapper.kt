package daead

/** Wraps a keyset's deterministic AEADs into one primitive. */
class DaeadWrapper : keysets.PrimaryWrapper(crypto.DeterministicAead::class.java)
