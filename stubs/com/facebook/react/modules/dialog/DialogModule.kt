// Stand-in for React Native's dialog module: shows the alert a JS call asked for and calls back with the pressed button.
package com.facebook.react.modules.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import app.dialog.DialogHost
import com.facebook.react.bridge.Callback

class DialogModule {
    companion object {
        @JvmStatic
        fun a(host: DialogHost, args: Bundle, callback: Callback) {
            val listener = DialogInterface.OnClickListener { _, which -> callback.invoke("buttonClicked", which) }
            val builder = AlertDialog.Builder(host.activity).setTitle(args.getString("title")).setMessage(args.getString("message"))
            args.getString("button_positive")?.let { builder.setPositiveButton(it, listener) }
            args.getString("button_negative")?.let { builder.setNegativeButton(it, listener) }
            host.dialog = builder.create()
            host.dialog.show()
        }
    }
}
