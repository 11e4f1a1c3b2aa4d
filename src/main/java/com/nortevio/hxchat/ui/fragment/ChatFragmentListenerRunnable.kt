/*
 * Runnable posted by the listener so the fragment receives each message on the UI thread.
 */
package com.nortevio.hxchat.ui.fragment

import com.nortevio.data.AppMessage

class ChatFragmentListenerRunnable(private val listener: ChatFragmentListener, private val msg: AppMessage) : Runnable {
    override fun run() {
        listener.fragment.onReceiveMessage(msg)
    }
}
