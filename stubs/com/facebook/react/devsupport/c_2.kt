// Stand-in for React Native dev support's banner click listener (shrunk as c_2): a click runs the banner's action.
package com.facebook.react.devsupport

import android.view.View
import app.devtools.BannerAction

class c_2(private val kind: Int, private val action: BannerAction) : View.OnClickListener {
    override fun onClick(view: View?) {
        action.perform()
    }
}
