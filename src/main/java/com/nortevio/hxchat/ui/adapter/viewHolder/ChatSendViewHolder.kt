/*
 * Binds one outgoing chat message from a RecyclerView adapter into the item_chat_send row layout.
 * setData first loads the avatar and the optional time label, then switches on the message type to
 * show either the image frame or the text bubble, and finally sets the send-progress and failure
 * indicators from the send state. Clicks on the avatar, the image and the failure icon are passed
 * to the adapter's listener together with the adapter position. The view references are bound
 * lazily through bindView; the layoutParams field reads one of them during construction.
 */
package com.nortevio.hxchat.ui.adapter.viewHolder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.nortevio.data.AppMessage
import com.nortevio.data.MessageSendState
import com.nortevio.hxchat.R
import com.nortevio.hxchat.keyboard.SimpleCommonUtils
import com.nortevio.hxchat.tools.bindView
import com.nortevio.hxchat.tools.hide
import com.nortevio.hxchat.tools.show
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

/**
 * The listener is nullable, and every click handler calls it with a safe call, so a null listener
 * makes those clicks do nothing.
 */
class ChatSendViewHolder(parent: ViewGroup, private val onItemClickListener: AppChatAdapter.onItemClickListener?) : BaseViewHolder<AppMessage>(parent, R.layout.item_chat_send) {
    private val chatItemDate by bindView<TextView>(R.id.chat_item_date)
    private val chatItemHeader by bindView<ImageView>(R.id.chat_item_header)
    private val chatItemLayoutContent by bindView<LinearLayout>(R.id.chat_item_layout_content)
    private val chatItemContentText by bindView<TextView>(R.id.chat_item_content_text)
    private val chatItemImageLayout by bindView<FrameLayout>(R.id.chat_item_image_layout)
    private val chatItemContentImage by bindView<ImageView>(R.id.chat_item_content_image)
    private val chatItemImageProgress by bindView<ProgressBar>(R.id.chat_item_img_progress)
    private val chatItemFail by bindView<ImageView>(R.id.chat_item_fail)
    private val chatItemProgress by bindView<ProgressBar>(R.id.chat_item_progress)
    private val chatItemVoice by bindView<ImageView>(R.id.chat_item_voice)
    private val chatItemVoiceTime by bindView<TextView>(R.id.chat_item_voice_time)
    private val chatItemVideo by bindView<ImageView>(R.id.chat_item_video)
    private val inflater by lazy {
        LayoutInflater.from(context)
    }
    /**
     * This initializer runs in the constructor, after BaseViewHolder has inflated the layout, so
     * the lazy view lookup succeeds. The cast only holds while the content layout sits inside a
     * RelativeLayout; otherwise construction throws ClassCastException.
     */
    private val layoutParams = chatItemLayoutContent.layoutParams as RelativeLayout.LayoutParams

    override fun setData(data: AppMessage?) {
        data?.let {
            // When msg is null or empty nothing is bound, so the row keeps whatever an earlier
            // binding left in its views.
            if (!data.msg.isNullOrEmpty()) {
                // getUserImgUrl also sets the avatar's enabled state as a side effect. A disabled
                // view does not deliver the click set just below, so the header click only fires
                // when the URL came from headImage.
                Glide.with(context).load(getUserImgUrl(chatItemHeader))
                        .placeholder(R.drawable.ease_default_avatar)
                        .bitmapTransform(GlideRoundTransform(context))
                        .into(chatItemHeader)
                chatItemHeader.setOnClickListener {
                    onItemClickListener?.onHeaderClick(dataPosition)
                }
                //布局处理
                if (data.tempDisplayTime.isNullOrEmpty()) {
                    chatItemDate.visibility = View.GONE
                } else {
                    chatItemDate.text = data.tempDisplayTime
                    chatItemDate.visibility = View.VISIBLE
                }
                when (data.type) {
                    "img" -> {//图片
                        chatItemLayoutContent.hide()
                        chatItemVoiceTime.hide()
                        chatItemVideo.hide()

                        chatItemImageLayout.show()
                        // The spinner stays visible until Glide reports the drawable ready. Only
                        // onResourceReady hides it, so a failed load leaves it showing.
                        chatItemImageProgress.show()
                        Glide.with(context).load(data.msg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .bitmapTransform(MaskTransformation(context, R.drawable.chatto_bg_normal))
                                .dontAnimate()
                                .into(object : GlideDrawableImageViewTarget(chatItemContentImage) {
                                    // super must run first so the target actually places the
                                    // drawable into chatItemContentImage before the spinner is
                                    // hidden.
                                    override fun onResourceReady(resource: GlideDrawable?, animation: GlideAnimation<in GlideDrawable>?) {
                                        super.onResourceReady(resource, animation)
                                        chatItemImageProgress.hide()
                                    }
                                })

                        chatItemContentImage.setOnClickListener {
                            onItemClickListener?.onImageClick(chatItemContentImage, dataPosition)
                        }
                    }

                    "txt" -> {//文本
                        // The emoticon filter is given the text view and the raw message, and
                        // fills in the text itself. It runs before the show and hide calls, which
                        // only change visibility.
                        SimpleCommonUtils.spannableEmoticonFilter(chatItemContentText, data.msg)

                        chatItemVoice.hide()
                        chatItemVoiceTime.hide()
                        chatItemImageLayout.hide()
                        chatItemVideo.hide()

                        chatItemContentText.show()
                        chatItemLayoutContent.show()
                        chatItemLayoutContent.setBackgroundResource(R.drawable.chatto_bg_normal)
                    }
                    "file" -> {

                    }
                    "video" -> {
                    }
                }
                when (data.sendState) {//最后才设置进度条状态
                    MessageSendState.SENDING -> {
                        chatItemProgress.show()
                        chatItemFail.hide()
                    }

                    // Both the send failure and the image upload failure lead to the same failure
                    // icon and retry click. The click passes the message's createTime along with
                    // the position.
                    MessageSendState.ERROR_SEND, MessageSendState.ERROR_UPLOAD_IMG -> {
                        chatItemFail.show()
                        chatItemProgress.hide()
                        chatItemFail.setOnClickListener {
                            onItemClickListener?.onMsgFailClick(chatItemFail, data.createTime, dataPosition)
                        }
                    }

                    MessageSendState.SUCCESS -> {
                        chatItemProgress.hide()
                        chatItemFail.hide()
                    }
                }
            }
        }
    }

    /**
     * 获得用户头像图标路径
     */
    private fun getUserImgUrl(imageView: ImageView): String {
        var imgUrl = ""
        // headImage is preferred. The WeChat head image URL is used only when headImage is empty
        // and hasWeixin() is true. If neither applies, the initial value is returned and the
        // enabled state is left unchanged.
        if (!TextUtils.isEmpty(UserHelper.getInstance(context).userInfo.headImage)) {
            imgUrl = UserHelper.getInstance(context).userInfo.headImage
            imageView.isEnabled = true
        } else if (UserHelper.getInstance(context).hasWeixin()) {
            imgUrl = UserHelper.getInstance(context).weixin.headimgurl
            imageView.isEnabled = false
        }
        return imgUrl
    }
}
