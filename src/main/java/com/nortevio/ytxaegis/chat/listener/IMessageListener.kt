/*
 * Listener contract with a per-message filter, a per-message handler and a list-level onFinish
 * callback.
 */
package com.nortevio.ytxaegis.chat.listener

import com.hyphenate.chat.EMMessage

interface IMessageListener {
    fun isShouldHandle(emMsg: EMMessage): Boolean
    fun handleMessage(emMsg: EMMessage)
    fun onFinish(emMsgs: List<EMMessage>)
}
