/*
 * Shows the news centre as swipeable pages, one per ArticleTagIds value, with a TabLayout tied to
 * the ViewPager. onCreateView passes creation to FragmentAspectj through a closure, and the
 * closure's body is createView, which inflates the layout and injects the views. onViewCreated
 * builds the pager adapter, registers on the event bus, opens the requested start page and sets
 * the tab bar opacity. updateTabLayoutGradient runs again on every page change and on each
 * NeedTabLayoutGradientEvent. The adapter remembers which page fragments are live, so the opacity
 * can be read from the current page.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.entity.ArticleTagIds;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Article lists of the news centre, one NewsContentFragment per ArticleTagIds tag, with the tabs
 * laid over the top of the pages. Over a page's banner the tab bar fades in as the page scrolls.
 */
public class CommonNewsFragment extends BaseFragment {
    /**
     * This describes onCreateView for building each JoinPoint; the static initializer sets it
     * once.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    private static final String ARG_COMMON_NEWS_POSITION = "ARG_COMMON_NEWS_POSITION";
    /**
     * This is only the RGB part; updateTabLayoutGradient adds the alpha byte.
     */
    private static final int TAB_BACKGROUND_COLOR = 0xFFFFFF;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.tabs)
    TabLayout tabLayout;

    /**
     * The adapter is created in onViewCreated and is null before then, which
     * updateTabLayoutGradient checks.
     */
    private NewsPagerAdapter adapter;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonNewsFragment.java", CommonNewsFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.CommonNewsFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 58);
    }

    /**
     * position is the index of the tag shown first, in ArticleTagIds order.
     */
    public static CommonNewsFragment newInstance(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_COMMON_NEWS_POSITION, position);
        CommonNewsFragment fragment = new CommonNewsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Real body of onCreateView, reached through CommonNewsFragmentCreateViewClosure.
     */
    static final View createView(CommonNewsFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_common_news, container, false);
        // Views are injected here, so they exist by the time onViewCreated uses them.
        ButterKnife.inject(fragment, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The fragment and the original arguments are packed into a JoinPoint and a state
            // array. The aspect receives the closure and returns the View it produces.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspect = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspect.fragmentOnCreateViewMethod(new CommonNewsFragmentCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspect, checked ones included, is rethrown unchanged, because
            // onCreateView cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bus is registered here and unregistered in onDestroyView, so events reach the
        // fragment only while it has views.
        BusProvider.getInstance().register(this);
        adapter = new NewsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Only one page on each side is kept alive, so the adapter's SparseArray holds just the
        // current page and its neighbours.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position indexes ArticleTagIds.values(), the same order that getItem
                // and getPageTitle use.
                SensorsAnalyticsData.track(getActivity(), ArticleTagIds.values()[position].getSensorKey());
                updateTabLayoutGradient();
            }
        });
        // Example: with at least three tags, position 2 opens the third tab without animation. 0,
        // negative or out-of-range values stay on the first page.
        int position = getArguments() == null ? 0 : getArguments().getInt(ARG_COMMON_NEWS_POSITION, 0);
        if (position > 0 && position < adapter.getCount()) {
            viewPager.setCurrentItem(position, false);
        }
        // This covers the start page, for which a page change may not be reported; that is always
        // the case for page 0.
        updateTabLayoutGradient();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Posted by a NewsContentFragment while its banner scrolls.
     */
    @Subscribe
    public void onTabLayoutGradient(HomeEvent.NeedTabLayoutGradientEvent event) {
        updateTabLayoutGradient();
    }

    /**
     * Over a banner the tab bar is as opaque as the page says (0 at the top, 1 once the banner is
     * scrolled away); a page without banner keeps it opaque.
     */
    private void updateTabLayoutGradient() {
        if (tabLayout == null || adapter == null) {
            return;
        }
        float ratio = 1f;
        // getFragment returns null when the page has not been instantiated yet, which leaves the
        // ratio at 1.
        NewsContentFragment current = adapter.getFragment(viewPager.getCurrentItem());
        if (current != null && current.isHasBanner()) {
            // Clamping keeps out-of-range ratios from the page from overflowing the alpha byte.
            ratio = Math.max(0f, Math.min(1f, current.getTabLayoutGradientRatio()));
        }
        // Example: ratio 0.5 gives alpha 127, so the colour becomes 0x7FFFFFFF, a half-transparent
        // white.
        int alpha = (int) (ratio * 255);
        tabLayout.setBackgroundColor((alpha << 24) | TAB_BACKGROUND_COLOR);
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast performs no check. The RuntimeException return type exists
        // only so callers can write throw in front of the call.
        throw (T) thrown;
    }

    private static class NewsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to its attached fragment; instantiateItem and destroyItem keep it in
         * step.
         */
        private final SparseArray<NewsContentFragment> fragments = new SparseArray<>();

        NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The base class calls this only when no existing or saved fragment is available for
            // the position.
            return NewsContentFragment.NESINSTANCE(ArticleTagIds.values()[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a restored fragment without calling getItem, so recording
            // the fragment here also catches pages brought back after a state restore.
            NewsContentFragment fragment = (NewsContentFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the base class detaches it, so getFragment never returns a page on
            // its way out.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        NewsContentFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ArticleTagIds.values()[position].getName();
        }

        @Override
        public int getCount() {
            return ArticleTagIds.values().length;
        }
    }
}
