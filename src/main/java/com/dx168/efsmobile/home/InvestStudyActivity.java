/*
 * Hosts two web pages in a ViewPager under two title tabs and keeps the tab highlight in step with
 * the current page. The pager adapter builds a WebviewFragment for each position from the address
 * PageDomain returns for a page type. Page changes, whether swiped or set by onViewClicked, reach
 * selectTitle through the page listener. onCreate also calls it once for the starting page.
 * ButterKnife binds the views in onCreate and is reset in onDestroy.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.webview.WebviewFragment;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * Invest study ("投资必学"): two web pages side by side in a pager, the invest class
 * (PageDomainType.HOME_TZBJ) and the video classroom (HOME_TZKT), switched by the two titles.
 */
public class InvestStudyActivity extends BaseActivity {

    /**
     * Pager positions: StudyPagerAdapter maps PAGE_FIRST to HOME_TZBJ and every other position to
     * HOME_TZKT.
     */
    private static final int PAGE_FIRST = 0;
    private static final int PAGE_SECOND = 1;

    @InjectView(R.id.tv_first)
    TextView tvFirst;
    @InjectView(R.id.tv_second)
    TextView tvSecond;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    @InjectView(R.id.icon_back)
    ImageView iconBack;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_study);
        // Must follow setContentView, because the injected views are looked up in the inflated
        // layout and everything below uses them.
        ButterKnife.inject(this);

        viewPager.setAdapter(new StudyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the highlight is set here; at
        // position 0, tvFirst is selected and tvSecond is not.
        selectTitle(viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * The tabs only move the pager, and the highlight follows through onPageSelected, so
     * selectTitle is not called here. Back finishes the activity; any other id is ignored.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_first:
                viewPager.setCurrentItem(PAGE_FIRST);
                break;
            case R.id.tv_second:
                viewPager.setCurrentItem(PAGE_SECOND);
                break;
            case R.id.icon_back:
                finish();
                break;
        }
    }

    /**
     * Exactly one title is selected for positions 0 and 1; any other position would leave both
     * unselected.
     */
    private void selectTitle(int position) {
        tvFirst.setSelected(position == PAGE_FIRST);
        tvSecond.setSelected(position == PAGE_SECOND);
    }

    private static class StudyPagerAdapter extends FragmentPagerAdapter {

        StudyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than PAGE_FIRST gives HOME_TZKT, so the mapping holds only
            // while getCount stays 2.
            PageDomainType type = position == PAGE_FIRST ? PageDomainType.HOME_TZBJ : PageDomainType.HOME_TZKT;
            // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment
            // for that position yet, so each page's fragment is created once and then reused.
            return WebviewFragment.newInstance(PageDomain.get(type));
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
