/*
 * Callback contract notified when the chat connection is established or lost.
 */
package com.nortevio.ytxaegis.chat.listener

interface IChatConnectionListener {
    fun onConnected()
    fun onDisconnected()
}
