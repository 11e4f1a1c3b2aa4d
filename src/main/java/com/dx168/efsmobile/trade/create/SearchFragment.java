/*
 * Builds the query tab of the trade screen. onCreateView inflates the layout and keeps its
 * TabLayout and ViewPager. onViewCreated then fills the pager with four child fragments and their
 * titles in matching order and ties the tabs to it.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.trade.order.DelegationQueryFragment;
import com.dx168.efsmobile.trade.order.LimitFinishedQueryFragment;
import com.dx168.efsmobile.trade.order.LimitQueryFragment;
import com.dx168.efsmobile.trade.order.OrderQueryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询: the fifth trade tab. Its own tabs hold today's orders, today's trades, the conditional
 * orders still waiting and the ones already triggered.
 */
public class SearchFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_qh, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_query);
        viewPager = (ViewPager) view.findViewById(R.id.vp_query);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles and fragments are paired by index, so both lists must keep the same order and
        // length.
        List<String> titles = new ArrayList<>();
        titles.add("当日委托");
        titles.add("当日成交");
        titles.add("条件单");
        titles.add("已触发");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DelegationQueryFragment());
        fragments.add(new OrderQueryFragment());
        fragments.add(new LimitQueryFragment());
        fragments.add(new LimitFinishedQueryFragment());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        // With 4 pages, a limit of 4 keeps every other page alive, so switching tabs never
        // destroys and rebuilds a page's view.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setupWithViewPager(viewPager);
    }
}
