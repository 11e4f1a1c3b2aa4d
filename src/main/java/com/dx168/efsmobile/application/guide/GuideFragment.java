/*
 * Shows the first-run guide as a swipeable pager of pages, with a dot indicator that hides on the
 * last page. onCreateView does not build the view itself. It packs its arguments and an AspectJ
 * join point into GuideFragment$AjcClosure1 and hands that to the FragmentAspectj aspect, which
 * runs onCreateView_aroundBody0, where inflation, view binding and pager setup happen. The
 * fragment is on the event bus only while its view exists. Back steps one page back, or finishes
 * the activity from the first page.
 */
package com.dx168.efsmobile.application.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.widgets.GapCirclePageIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GuideFragment extends BaseFragment {
    /**
     * Static description of the onCreateView execution, set once by ajc$preClinit and used by
     * onCreateView to build each join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.vp_guide)
    ViewPager vpGuide;

    @InjectView(R.id.indicator_guide)
    GapCirclePageIndicator indicatorGuide;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GuideFragment.java", GuideFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.application.guide.GuideFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 30);
    }

    /**
     * ButterKnife.inject must come before any use of vpGuide or indicatorGuide, which stay null
     * until then.
     */
    static final View onCreateView_aroundBody0(final GuideFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View v = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.inject(fragment, v);
        // Keeps up to three pages on each side of the current one alive. With the adapter's five
        // pages, at most one page lies outside that range, for example the last page while the
        // first is shown.
        fragment.vpGuide.setOffscreenPageLimit(3);
        // Uses the child fragment manager because the page fragments live inside this fragment.
        final GuidePagerAdapter adapter = new GuidePagerAdapter(fragment.getChildFragmentManager());
        fragment.vpGuide.setAdapter(adapter);
        fragment.indicatorGuide.setViewPager(fragment.vpGuide);
        // Sets an 8 dp gap between dots, converted to pixels for the current screen density.
        fragment.indicatorGuide.setCirclePadding(DensityUtil.convertDpToPx(fragment.getActivity(), 8));
        // Hide the indicator on the last guide page
        fragment.vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The enter and exit calls bracket the handler for the tracing agent.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // With five pages, getCount() - 1 is 4, so selecting index 4 hides the dots and
                // selecting any of indices 0 to 3 shows them again.
                if (position == adapter.getCount() - 1) {
                    fragment.indicatorGuide.setVisibility(View.GONE);
                } else {
                    fragment.indicatorGuide.setVisibility(View.VISIBLE);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The join point records this fragment and the three arguments. os adds the fragment
            // and the join point so the closure can rebuild the call.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            // The view is built by onCreateView_aroundBody0 through the fragment aspect
            return (View) aspectj.fragmentOnCreateViewMethod(new GuideFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is undone in onDestroyView, so the fragment gets bus events only while
        // its view exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public boolean handleBack() {
        // Always returns true. On page 0 it closes the host activity; otherwise it moves back one
        // page, for example from index 3 to 2.
        if (vpGuide.getCurrentItem() == 0) {
            getActivity().finish();
        } else {
            vpGuide.setCurrentItem(vpGuide.getCurrentItem() - 1);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment keeps no reference to the destroyed view
        // hierarchy.
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a caller that declares no throws
        // clause. The RuntimeException return type only lets callers write throw rethrow$(e); the
        // method never returns.
        throw (T) thrown;
    }
}
