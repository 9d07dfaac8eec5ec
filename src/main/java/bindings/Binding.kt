package bindings

/** Marks an object that can be bound into an owner's set of bindings. */
interface Binding
