/*
 * Holds one shared EMOptions, built once on first access, that accepts invitations automatically
 * and requires message acks but not delivery acks.
 */
package com.nortevio.ytxaegis.chat

import com.hyphenate.chat.EMOptions

object ChatConfig {

    val option: EMOptions

    init {
        option = EMOptions().apply {
            acceptInvitationAlways = true
            requireAck = true
            requireDeliveryAck = false
            isDeleteMessagesAsExitGroup = true
            isAutoAcceptGroupInvitation = true
            allowChatroomOwnerLeave(true)
        }
    }
}
