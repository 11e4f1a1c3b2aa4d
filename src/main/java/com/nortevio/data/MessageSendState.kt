package com.nortevio.data

/**
 * Send status of one chat message, split so a failed image upload can be told apart from a failed
 * send.
 */
enum class MessageSendState {
    //消息发送中
    SENDING,
    //消息发送成功
    SUCCESS,
    //发送错误
    ERROR_SEND,
    //图片上传失败
    ERROR_UPLOAD_IMG
}
