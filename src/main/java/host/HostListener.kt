package host

/** Marks a listener of the React host's tasks. */
interface HostListener
