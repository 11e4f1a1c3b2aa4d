/*
 * Callback contract that receives a Hyphenate user name when messages are reported as read.
 */
package com.nortevio.ytxaegis.chat.listener

interface IMessageReadListener {
    fun onRead(hxUserName: String)
}
