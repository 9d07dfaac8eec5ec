package components

/** A component an injector provides. */
interface Component
