/*
 * A paging news banner: a ViewPager with an inline adapter shows each news item's image and title
 * above a circle page indicator, and tapping an image opens the article in a web view with share
 * data. setData and addData replace the backing list, clear the cached page views and refresh both
 * the adapter and the indicator. start schedules a timer whose ticks post to the handler and move
 * the banner one page forward, wrapping to the first page. Touches pause and resume that rotation,
 * and stop cancels the timer; start calls stop first, so one timer at most is left running.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.NewsExpress;
import com.nortevio.tools.DensityUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.entity.ArticleTagIds;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewsBannerView extends LinearLayout {

    private static final String TAG = "ActivityBannerView";

    /**
     * Created on the constructing thread, so timer ticks posted through it change the page on that
     * thread's looper rather than the timer thread.
     */
    private Handler handler = new Handler();

    private ViewPager viewPager;

    private Timer timer;
    private List<NewsExpress> newsExpresses = Lists.newArrayList();
    private Context mContext;

    /**
     * Cleared while a finger is down or moving, set again on up or cancel; a tick does nothing
     * while it is false.
     */
    private volatile boolean isAutoPlay = true;

    /**
     * Set false at the start of setData and back to true by the adapter's data set observer when
     * setData notifies it.
     */
    private boolean isAllowScoll = true;

    private GapCirclePageIndicator pageIndicator;

    private ArticleTagIds tagId;
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return newsExpresses.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view;
            // Views are cached per position so a page the pager recreates reuses its inflated
            // view; setData clears this cache so new data gets fresh views.
            if (viewMap.get(position) != null) {
                view = viewMap.get(position);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.widget_news_banner_item, null);
                viewMap.put(position, view);
            }
            final NewsExpress newsExpress = newsExpresses.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            TextView newsTitleTv = (TextView) view.findViewById(R.id.tv_news_title);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(newsExpress);
                }
            });
            newsTitleTv.setText(newsExpress.title);
            try {
                Glide.with(getContext()).load(newsExpress.img).placeholder(R.drawable.home_banner_default).error(R.drawable.home_banner_default).fitCenter().into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The item's updateTime is kept as the view tag so getItemPosition can tell whether
            // the data behind a page has changed.
            view.setTag(newsExpress.updateTime);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            if (object == null) {
                return POSITION_NONE;
            }
            View view = (View) object;
            // Checks the item at the pager's current page, not the page of the passed view. If the
            // current index is past the end of the new list (for example index 4 with 3 items),
            // the page is reported unchanged.
            int currentItem = viewPager.getCurrentItem();
            if (currentItem > newsExpresses.size() - 1) { // 证明已经移除了
                return POSITION_UNCHANGED;
            }
            NewsExpress NewsExpress = newsExpresses.get(currentItem);
            // The tag is unboxed and compared; a different updateTime returns POSITION_NONE, which
            // makes the pager destroy and rebuild that page.
            if (NewsExpress.updateTime != (Long) view.getTag()) { // 证明数据已经修改
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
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
    private Map<Integer, View> viewMap = new HashMap<>();

    public NewsBannerView(Context context) {
        this(context, null);
    }

    public NewsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_news_banner, this, true);

        pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                isAllowScoll = true;
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_news_banner);

        pageIndicator = (GapCirclePageIndicator) findViewById(R.id.vp_activity_banner_circleIndicator);

        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        // Returning false leaves the event to the pager for swiping; only the autoplay flag is
        // toggled.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isAutoPlay = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isAutoPlay = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isAutoPlay = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isAutoPlay = true;
                        break;
                }
                return false;
            }
        });
        pageIndicator.setCirclePadding(DensityUtil.convertDpToPx(this, 4));
        pageIndicator.setViewPager(viewPager);
    }


    /**
     * 添加更多
     */
    public void addData(List<NewsExpress> activities) {
        // Appends to the current backing list, then passes that same list to setData.
        newsExpresses.addAll(activities);
        setData(newsExpresses);
    }

    public void setData(List<NewsExpress> list) {
        isAllowScoll = false;
        viewMap.clear();
        for (NewsExpress express : list) {
        }
        // The given list is kept by reference as the backing list; the adapter and then the
        // indicator are notified.
        newsExpresses = list;
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
    }

    public void setTagId(ArticleTagIds tagId) {
        this.tagId = tagId;
    }

    public boolean hasActivity() {
        // True once at least one item is loaded.
        return pagerAdapter.getCount() == 0 ? false : true;
    }

    private void goToWebView(NewsExpress event) {
        String url = WebViewActivity.buildArticleUrl(mContext, event.id);
        // Both the share title and the web view title come from the tag id's name, so setTagId
        // must be called before an image can be tapped.
        Share share = new Share(tagId.getName(), event.pushContent, url, event.img);
        mContext.startActivity(WebViewActivity.buildIntent(mContext, url, tagId.getName(), share));
    }

    public void start() {
        // Nothing to rotate with no items; stop() first cancels any earlier timer so repeated
        // start calls do not stack ticks.
        if (pagerAdapter.getCount() == 0) return;
        stop();
        timer = new Timer();
        // First tick after 3000 ms, then every 5000 ms; the timer thread only posts, and the page
        // change happens on the handler's thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAutoPlay) {
                            if (isAllowScoll) {
                                banner();
                            }
                        }
                    }
                });
            }
        }, 3000, 5000);
    }

    private void banner() {
        int pageIndex = viewPager.getCurrentItem();
        int total = pagerAdapter.getCount();
        // With 4 items, index 3 jumps to 0 without animation, while index 1 moves to 2 with
        // animation.
        if (pageIndex >= total - 1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(pageIndex + 1, true);
        }
    }

    public void stop() {
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and start builds a
            // new one.
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Lets callers pause or resume rotation; the touch listener overwrites this flag on the next
     * gesture.
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }
}
