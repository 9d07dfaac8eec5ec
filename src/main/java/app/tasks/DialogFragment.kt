package app.tasks

import app.dialog.DialogHost

/** A fragment showing a dialog through its [host]. */
class DialogFragment(@JvmField val host: DialogHost)
