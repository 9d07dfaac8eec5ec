package app.dialog

import android.app.Activity
import android.app.Dialog

/** The activity a dialog is shown in, and that [dialog]. */
class DialogHost(@JvmField val activity: Activity) {
    lateinit var dialog: Dialog
}
