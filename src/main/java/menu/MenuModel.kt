package menu

/**
 * A menu being built or shown.
 */
open class MenuModel
