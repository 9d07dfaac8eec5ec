package app.shared

/** The key a component's bindings are stored under. */
class BindingKey
