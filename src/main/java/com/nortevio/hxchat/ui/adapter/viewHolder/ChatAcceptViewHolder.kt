/*
 * Binds an AppMessage to one chat row. It loads the avatar of UserHelper's csr, shows the
 * message's display time when set, then switches the row's views by message type so that only the
 * text bubble or only the image frame is visible. Taps on the avatar and the image go to the
 * optional adapter listener with the row's data position. Both images load through Glide, and the
 * image request's custom target hides the progress bar once the drawable arrives.
 */
package com.nortevio.hxchat.ui.adapter.viewHolder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.nortevio.data.AppMessage
import com.nortevio.hxchat.R
import com.nortevio.hxchat.tools.bindView
import com.nortevio.hxchat.tools.hide
import com.nortevio.hxchat.tools.show
import com.nortevio.hxchat.tools.Utils
import com.nortevio.hxchat.ui.adapter.AppChatAdapter
import com.nortevio.hxchat.widget.GlideRoundTransform
import com.nortevio.hxchat.widget.MaskTransformation
import com.nortevio.tools.UserHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class ChatAcceptViewHolder(parent: ViewGroup, private val onItemClickListener: AppChatAdapter.onItemClickListener?) : BaseViewHolder<AppMessage>(parent, R.layout.item_chat_accept) {
    private val chatItemDate: TextView by bindView(R.id.chat_item_date)
    private val chatItemHeader: ImageView by bindView(R.id.chat_item_header)
    private val chatItemLayoutContent: LinearLayout by bindView(R.id.chat_item_layout_content)
    private val chatItemContentText: TextView by bindView(R.id.chat_item_content_text)
    private val chatItemVoice: ImageView by bindView(R.id.chat_item_voice)
    private val chatItemVoiceTime: TextView by bindView(R.id.chat_item_voice_time)
    private val chatItemImageLayout: FrameLayout by bindView(R.id.chat_item_image_layout)
    private val chatItemContentImage: ImageView by bindView(R.id.chat_item_content_image)
    private val chatItemImageProgress: ProgressBar by bindView(R.id.chat_item_img_progress)
    private val chatItemVideo: ImageView by bindView(R.id.chat_item_video)
    /**
     * Read once when the holder is built and reused on every bind. Changing width or height does
     * nothing until the object is assigned back to chatItemLayoutContent.
     */
    private val layoutParams : RelativeLayout.LayoutParams = chatItemLayoutContent.layoutParams as RelativeLayout.LayoutParams

    /**
     * Runs again whenever a recycled holder gets a new message, so each branch sets the visibility
     * of every view it uses instead of relying on defaults.
     */
    override fun setData(data: AppMessage?) {
        //加载头像
        Glide.with(context).load(UserHelper.getInstance(context).csr?.avatar ?: "")
                .placeholder(R.drawable.ease_default_avatar)
                .bitmapTransform(GlideRoundTransform(context))
                .into(chatItemHeader)
        // dataPosition is read when the tap happens, not when the listener is set, so it matches
        // the row's position at the time of the click.
        chatItemHeader.setOnClickListener {
            onItemClickListener?.onHeaderClick(dataPosition)
        }
        data?.let { message ->
            if (!TextUtils.isEmpty(message.msg)) {
                if (TextUtils.isEmpty(message.tempDisplayTime)) {
                    chatItemDate.hide()
                } else {
                    chatItemDate.text = message.tempDisplayTime
                    chatItemDate.show()
                }

                // A type with no matching branch leaves the content views unchanged, because the
                // when has no else.
                when (message.type) {
                    "txt" -> {
                        chatItemContentText.text = Utils.getEmotionContent(context, chatItemContentText, message.msg)
                        chatItemVoice.hide()
                        chatItemContentText.show()
                        chatItemLayoutContent.show()
                        chatItemVoiceTime.hide()
                        chatItemImageLayout.hide()
                        chatItemVideo.hide()
                        // Resets the size to wrap_content so the bubble fits its text, whatever
                        // size was last set on this shared params object.
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                        chatItemLayoutContent.layoutParams = layoutParams
                        chatItemLayoutContent.setBackgroundResource(R.drawable.chatfrom_bg_normal)
                    }
                    "img" -> {
                        chatItemLayoutContent.hide()
                        chatItemVoiceTime.hide()
                        chatItemImageLayout.show()
                        chatItemVideo.hide()
                        // The spinner stays visible until onResourceReady runs below. A failed
                        // load never reaches that callback.
                        chatItemImageProgress.show()
                        Glide.with(context).load(message.msg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .bitmapTransform(MaskTransformation(context, R.drawable.chatfrom_bg_normal))
                                .into(object : GlideDrawableImageViewTarget(chatItemContentImage) {
                                    override fun onResourceReady(resource: GlideDrawable?, animation: GlideAnimation<in GlideDrawable>?) {
                                        super.onResourceReady(resource, animation)
                                        chatItemImageProgress.hide()
                                    }
                                })
                        // The content bubble is hidden for images, but its background is still
                        // switched to the image variant.
                        chatItemLayoutContent.setBackgroundResource(R.drawable.chatfrom_bg_img_normal)
                        chatItemContentImage.setOnClickListener {
                            onItemClickListener?.onImageClick(chatItemContentImage, dataPosition)
                        }
                    }
                    "voice" -> {
                    }
                    "video" -> {
                    }
                }
            }
        }
    }

    /**
     * Returns a width that is 50 plus 5 per unit of length, capped at 200. For example, a length
     * of 10 gives 100, while 40 gives 250 and is clamped to 200.
     */
    private fun getVoiceWidth(voiceLength: Int): Int {
        var width = 50
        var maxWidth = 200
        width += voiceLength * 5
        if (width > maxWidth) {
            width = maxWidth
        }
        return width
    }
}
