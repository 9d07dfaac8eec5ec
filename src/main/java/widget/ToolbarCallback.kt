package widget

/**
 * Marks a callback that a toolbar's menu talks to.
 */
interface ToolbarCallback
