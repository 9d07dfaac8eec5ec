package menu

import android.view.MenuItem

/**
 * Told about a menu's item selections and mode changes.
 */
interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuModel)
}
