/*
 * Shows three pages in one ViewPager, an article list, a flash-news list and a calendar, with
 * three title views above it that mark the page shown. onCreate builds TagInfoPagerAdapter, which
 * creates each page's fragment on demand, and registers a listener that calls selectTitle on every
 * page change. The title views and the pager share the PAGE_ indices. The int extra read from the
 * launching intent travels through the adapter into the article page's fragment.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.discover.calendar.NewCalendarFragment;

/**
 * News centre: the article lists by tag, the 7x24 flash news and the finance calendar, one page
 * each, switched by the three titles or by swiping. ARG_COMMON_NEWS_POSITION picks the tag the
 * article page opens on, e.g. 1 for the columns ("百家").
 */
public class TagInfoActivity extends BaseActivity {

    public static final String ARG_COMMON_NEWS_POSITION = "ARG_COMMON_NEWS_POSITION";

    /**
     * Pager positions. getItem and selectTitle both switch on them, and getCount returns 3 to
     * match.
     */
    private static final int PAGE_NEWS = 0;
    private static final int PAGE_SEVEN = 1;
    private static final int PAGE_CALENDER = 2;

    @InjectView(R.id.icon_back)
    ImageView backImg;
    @InjectView(R.id.titleGroup)
    LinearLayout titleGroup;
    @InjectView(R.id.tv_news)
    TextView tvNews;
    @InjectView(R.id.tv_seven)
    TextView tvSeven;
    @InjectView(R.id.tv_calender)
    TextView tvCalender;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_info);
        ButterKnife.inject(this);

        // Defaults to 0 when the intent carries no such extra.
        int newsPosition = getIntent().getIntExtra(ARG_COMMON_NEWS_POSITION, 0);
        // With three pages, a limit of 2 keeps every page attached from any position, so switching
        // pages never destroys and rebuilds a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TagInfoPagerAdapter(getSupportFragmentManager(), newsPosition));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        // The listener only fires on later changes, so the titles are set once here for the
        // starting item, which is 0 on a fresh pager.
        selectTitle(viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    void onBackOnClick() {
        finish();
    }

    void onNewsOnClick() {
        viewPager.setCurrentItem(PAGE_NEWS);
    }

    void onSevenOnClick() {
        viewPager.setCurrentItem(PAGE_SEVEN);
    }

    void onCalenderOnClick() {
        viewPager.setCurrentItem(PAGE_CALENDER);
    }

    /**
     * The title of the page shown is drawn selected, the other two not.
     */
    private void selectTitle(int position) {
        // Exactly one title is selected for positions 0 to 2, and none for any other value.
        tvNews.setSelected(position == PAGE_NEWS);
        tvSeven.setSelected(position == PAGE_SEVEN);
        tvCalender.setSelected(position == PAGE_CALENDER);
    }

    private static class TagInfoPagerAdapter extends FragmentPagerAdapter {
        private final int newsPosition;

        TagInfoPagerAdapter(FragmentManager fm, int newsPosition) {
            super(fm);
            this.newsPosition = newsPosition;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position yet, so newsPosition reaches the article fragment once, when it is created.
            switch (position) {
                case PAGE_SEVEN:
                    return new NewsExpressFragment();
                case PAGE_CALENDER:
                    return new NewCalendarFragment();
                case PAGE_NEWS:
                // Position 0 and any unexpected position both give the article fragment.
                default:
                    return CommonNewsFragment.newInstance(newsPosition);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
