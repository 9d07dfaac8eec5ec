package app.encoder

/** Supplies a shared transport resource. */
class SharedProvider
