/*
 * Shows a live-broadcast banner: a large image loaded from a URL, plus a status row holding a
 * label and an icon that animates while the broadcast is running. The constructors inflate the
 * layout into this view, bind the children and read an optional default image from XML. They then
 * show that default image with the status row hidden. feedData later sets the image URL and the
 * status from a LiveBannerBean. The default image also serves as Glide's placeholder and error
 * image.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.LiveBannerBean;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;

public class HomeLiveBannerView extends RelativeLayout {

    @InjectView(R.id.iv_live_banner)
    ImageView ivLiveBanner;

    @InjectView(R.id.iv_live_flag)
    ImageView ivLiveFlag;

    @InjectView(R.id.tv_live_status)
    TextView tvLiveStatus;

    @InjectView(R.id.rl_status)
    RelativeLayout rlStatus;

    /*直播状态*/
    public static final int STATUS_PROCEED = 1;
    /**
     * These are the values setStatus recognises. Any other value makes the status row visible
     * without changing its text or icon.
     */
    public static final int STATUS_PAUSE = 2;

    private Context mContext;

    /**
     * Default banner image, replaced by a resource from the LiveBanner styleable when the XML
     * supplies one.
     */
    private int mDefaultRes = R.drawable.bg_live_default_long;

    public HomeLiveBannerView(Context context) {
        this(context,null);
    }

    public HomeLiveBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLiveBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the layout's parent, so
        // ButterKnife.inject(this) on the next line can find the child ids.
        LayoutInflater.from(context).inflate(R.layout.home_live_flag, this, true);
        ButterKnife.inject(this);
        mContext = context;
        // initAttrs must run before initView, because initView reads mDefaultRes.
        initAttrs(context,attrs);
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveBanner);
            // Only attributes actually present in the XML show up in this index loop, so an absent
            // attribute leaves the default image untouched.
            int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 0:
                        mDefaultRes = a.getResourceId(attr,0);
                        break;
                }
            }
        }
    }

    private void initView() {
        rlStatus.setVisibility(GONE);
        ivLiveBanner.setImageResource(mDefaultRes);
    }


    public void feedData(LiveBannerBean liveData) {
        // A null bean leaves the banner exactly as it was.
        if (liveData != null) {
            setImgUrl(liveData.headImage);
            setStatus(liveData.status);
        }
    }

    public void setStatus(int status) {
        // The row becomes visible for every status, including values that match neither case.
        rlStatus.setVisibility(VISIBLE);
        switch (status) {
            case STATUS_PROCEED:
                tvLiveStatus.setText("解盘中");
                ivLiveFlag.setImageResource(R.drawable.anim_live_proceed);
                // The animated drawable is set first so that startAnim finds an AnimationDrawable
                // to start.
                startAnim();
                break;
            case STATUS_PAUSE:
                // Stops the running animation while the animated drawable is still set, before the
                // pause icon replaces it.
                releaseAnim();
                tvLiveStatus.setText("休息中");
                ivLiveFlag.setImageResource(R.drawable.ic_live_pause);
                break;
        }
    }

    public void setImgUrl(String url) {
        // Glide loads the URL asynchronously into the banner and shows mDefaultRes while loading
        // and when the load fails.
        Glide.with(mContext)
                .load(url)
                .placeholder(mDefaultRes)
                .error(mDefaultRes)
                .into(ivLiveBanner);
    }

    public void releaseAnim() {
        // Both this method and startAnim act only when the current icon is an AnimationDrawable,
        // so with the static pause icon they do nothing.
        if (ivLiveFlag.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) ivLiveFlag.getDrawable();
            anim.stop();
        }
    }

    public void startAnim() {
        if (ivLiveFlag.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) ivLiveFlag.getDrawable();
            anim.start();
        }

    }


}
