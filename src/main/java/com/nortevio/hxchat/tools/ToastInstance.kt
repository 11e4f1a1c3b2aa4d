/*
 * Holds at most one live toast, so rapid calls replace the current message rather than queue.
 */
package com.nortevio.hxchat.tools

import android.content.Context
import android.widget.Toast

object ToastInstance{
    var toast: Toast? = null

    fun show(context: Context,msg : Int,duration: Int) {
        // Cancelling first hides any earlier toast before the new one shows.
        cancel()
        toast = Toast.makeText(context, msg, duration)
        toast?.show()
    }

    fun show(context: Context,msg : CharSequence,duration: Int) {
        cancel()
        toast = Toast.makeText(context, msg, duration)
        toast?.show()
    }

    fun cancel() {
        toast?.cancel()
        toast = null
    }
}
