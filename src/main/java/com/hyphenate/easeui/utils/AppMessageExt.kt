/*
 * Converts an SDK chat message into an AppMessage: sender and time are copied, text and image
 * bodies become "txt" and "img" with the text or a picture path, and the SDK status maps onto a
 * send state.
 */
package com.hyphenate.easeui.utils

import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.nortevio.data.AppMessage
import com.nortevio.data.MessageSendState

import java.io.File

/**
 * The chat screens' form of an SDK message: a text keeps its text; a picture gives its local file
 * while that still exists (pictures this device sent), otherwise its remote URL.
 */
fun EMMessage.toAppMessage(): AppMessage {
    val appMessage = AppMessage()
    appMessage.from = from
    appMessage.createTime = msgTime
    // Messages of any other type keep AppMessage's defaults for type and msg.
    when (type) {
        EMMessage.Type.TXT -> {
            appMessage.type = "txt"
            appMessage.msg = (body as EMTextMessageBody).message
        }
        EMMessage.Type.IMAGE -> {
            appMessage.type = "img"
            val imageBody = body as EMImageMessageBody
            // The local path is used only while its file still exists; once it is gone, or was
            // never set, the remote URL is used instead.
            appMessage.msg = if (!imageBody.localUrl.isNullOrEmpty() && File(imageBody.localUrl).exists()) {
                imageBody.localUrl
            } else {
                imageBody.remoteUrl
            }
        }
    }
    appMessage.sendState = when (status()) {
        EMMessage.Status.SUCCESS -> MessageSendState.SUCCESS
        // A failed image counts as an upload error, any other failure as a send error; every
        // status besides success and failure reads as sending.
        EMMessage.Status.FAIL -> if (type == EMMessage.Type.IMAGE) MessageSendState.ERROR_UPLOAD_IMG else MessageSendState.ERROR_SEND
        else -> MessageSendState.SENDING
    }
    return appMessage
}
