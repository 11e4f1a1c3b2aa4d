/*
 * Auto-scrolling pager of activity banner images with a page indicator. setData drops entries
 * without an image, swaps in the list and notifies adapter and indicator; the adapter inflates or
 * reuses one item view per position, loads its image with Glide and opens the activity's page on
 * click. start runs a Timer whose ticks are posted to the handler thread and advance the pager,
 * wrapping at the end, unless a touch is in progress or data is being replaced; stop cancels it.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortevio.data.DxActivity;
import com.nortevio.tools.DensityUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityBannerView extends LinearLayout {
    private static final String TAG = "ActivityBannerView";
    private ViewPager viewPager;
    private GapCirclePageIndicator pageIndicator;
    /**
     * Item views cached by position, reused by instantiateItem until setData clears the map.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Bound to the looper of the thread that builds the view; timer ticks are posted here so
     * banner() runs there instead of on the Timer thread.
     */
    private Handler handler = new Handler();
    private List<DxActivity> activities = Lists.newArrayList();

    private Timer timer;
    /**
     * Cleared while a finger is down or moving and set again on up or cancel; ticks do nothing
     * while it is false.
     */
    private volatile boolean isAutoPlay = true;
    /**
     * False only from the start of setData until notifyDataSetChanged reaches the observer, which
     * sets it back to true.
     */
    private boolean isAllowScoll = true;

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return activities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            // On reuse the cached view gets a fresh click listener and image for whichever
            // activity now sits at this position.
            if (viewMap.get(position) != null) {
                itemView = viewMap.get(position);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.widget_activity_banner_item, null);
                viewMap.put(position, itemView);
            }
            final DxActivity activity = activities.get(position);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a URL via UrlUtil.newUrlWithTokenAgentEnv from the activity's url and
                    // opens it in WebViewActivity with the title and a Share made of title, desc,
                    // that URL and shareImg.
                    String url = UrlUtil.newUrlWithTokenAgentEnv(getContext(), activity.url);
                    Share share = new Share(activity.title, activity.desc,url, activity.shareImg);
                    getContext().startActivity(WebViewActivity.buildIntent(getContext(), url,activity.title, share));
                }
            });
            // Glide errors are printed and swallowed so one bad load does not abort
            // instantiateItem.
            try {
                Glide.with(getContext()).load(activity.img).placeholder(R.drawable.home_banner_default).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tag holds updateTime, which getItemPosition compares to decide whether a page
            // must be rebuilt.
            itemView.setTag(activity.updateTime);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            if (object == null) {
                return PagerAdapter.POSITION_NONE;
            }
            View view = (View) object;
            // Compares against the activity at the pager's current item: equal updateTime keeps
            // the view, otherwise POSITION_NONE makes the pager destroy and re-create it. A
            // current item beyond the list, such as 3 after the list shrinks to 2 entries, keeps
            // it.
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition > (activities.size() - 1)) {
                return PagerAdapter.POSITION_UNCHANGED;
            }
            DxActivity activity = activities.get(currentPosition);
            return activity.updateTime == (long)view.getTag() ? PagerAdapter.POSITION_UNCHANGED: PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    public ActivityBannerView(Context context) {
        this(context, null);
    }

    public ActivityBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_activity_banner, this, true);

        // notifyDataSetChanged calls this observer directly, so scrolling is re-enabled at the end
        // of every setData.
        pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                isAllowScoll = true;
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_activity_banner);
        pageIndicator = (GapCirclePageIndicator) findViewById(R.id.vp_activity_banner_circleIndicator);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        isAutoPlay = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        isAutoPlay = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isAutoPlay = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isAutoPlay = true;
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event to the ViewPager, so swiping still works; the
                // listener only watches the gesture.
                return false;
            }
        });
        pageIndicator.setCirclePadding(DensityUtil.convertDpToPx(this, 4));
        pageIndicator.setViewPager(viewPager);
    }

    public void setData(List<DxActivity> activities) {
        // Blocks timer ticks while the list and cached views are replaced.
        isAllowScoll = false;

        viewMap.clear();
        // Removes image-less entries from the caller's list in place and then keeps that same
        // list, so later changes the caller makes to it reach the adapter.
        Iterator<DxActivity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            DxActivity activity = iterator.next();
            if (TextUtils.isEmpty(activity.img)) {
                iterator.remove();
            }
        }
        this.activities = activities;
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
    }

    public boolean hasActivity(){
        return pagerAdapter.getCount() != 0;
    }

    public void start() {
        // With no items no timer is created; stop() first ensures repeated start calls leave one
        // timer, whose first tick comes after 3000 ms and then every 5000 ms.
        if (pagerAdapter.getCount() == 0) {
            return;
        }
        stop();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts; the flag check and page change run on the handler's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAutoPlay && isAllowScoll) {
                            banner();
                        }
                    }
                });
            }
        }, 3000, 5000);
    }

    private void banner() {
        int currentPostion = viewPager.getCurrentItem();
        int adapterCount = pagerAdapter.getCount();
        // Wraps from the last page to the first: with 3 items, current 2 goes to 0 and current 0
        // goes to 1.
        if (currentPostion >= adapterCount - 1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(currentPostion + 1);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            // Cleared so start creates a new Timer, since a cancelled Timer cannot schedule again.
            timer = null;
        }
    }

    /**
     * The next touch on the pager overrides this value.
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }
}
