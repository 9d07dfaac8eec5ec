package chain

/** Marks a step of a task chain. */
interface ChainStep
