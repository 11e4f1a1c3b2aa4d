/*
 * Adapter that shows each AppMessage in the chat list as a sent or a received row. getViewType
 * compares the message sender with the logged-in user's hxid to pick a type, and
 * OnCreateViewHolder builds the matching holder, handing it the click listener held at that
 * moment. Call addItemClickListener before rows are created, because each holder gets the listener
 * reference when it is constructed.
 */
package com.nortevio.hxchat.ui.adapter;

import static com.nortevio.hxchat.tools.Constants.CHAT_ITEM_TYPE_LEFT;
import static com.nortevio.hxchat.tools.Constants.CHAT_ITEM_TYPE_RIGHT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortevio.data.AppMessage;
import com.nortevio.hxchat.ui.adapter.viewHolder.ChatAcceptViewHolder;
import com.nortevio.hxchat.ui.adapter.viewHolder.ChatSendViewHolder;
import com.nortevio.tools.UserHelper;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

@SuppressWarnings("all")
public class AppChatAdapter extends RecyclerArrayAdapter<AppMessage> {

    private Context context;
    /**
     * Stays null until addItemClickListener is called, so holders created before then get null.
     */
    private onItemClickListener onItemClickListener;

    public AppChatAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<AppMessage> baseViewHolder = null;
        // A viewType other than the two handled here leaves the holder null.
        switch (viewType) {
            case CHAT_ITEM_TYPE_RIGHT:
                baseViewHolder = new ChatSendViewHolder(parent, onItemClickListener);
                break;// 自己发出的消息.
            case CHAT_ITEM_TYPE_LEFT:
                baseViewHolder = new ChatAcceptViewHolder(parent, onItemClickListener);
                break;// 别人发送的消息
        }
        return baseViewHolder;
    }

    @Override
    public int getViewType(int position) {
        int type = CHAT_ITEM_TYPE_LEFT;
        // Example: a message whose from equals the current user's hxid gets CHAT_ITEM_TYPE_RIGHT
        // (2), and any other sender keeps CHAT_ITEM_TYPE_LEFT (1).
        if (getAllData().get(position).getFrom().equals(UserHelper.getInstance(context).getUserInfo().hxid)) {
            type = CHAT_ITEM_TYPE_RIGHT;
        }
        return type;
    }

    /**
     * Replacing the listener later does not reach holders that already exist.
     */
    public void addItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for taps inside message rows, passed to every holder this adapter creates.
     */
    public interface onItemClickListener {
        void onImageClick(View view, int position); //图片点击

        void onNewsClick(String url, int feedBackStatus); //新闻点击

        void onHeaderClick(int position); //头像点击

        void onMsgFailClick(View view, long id, int position); //发送失败消息点击

        void onFileClick(View view, int position); // 文件点击

        void onVideoClick(View view, int position); // 视频点击

        void onVoiceClick(ImageView imgView, int position); //语音点击
    }

}
