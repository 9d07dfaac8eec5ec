package widget

/**
 * Presents a menu's action items, with the rest in an overflow menu.
 */
class MenuPresenter {
    @JvmField
    var overflowShowing = false

    fun isOverflowShowing(): Boolean = overflowShowing
}
