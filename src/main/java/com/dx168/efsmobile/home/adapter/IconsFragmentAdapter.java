/*
 * Splits one flat list of HomeRecycleItem into pages of rowSpan × columnSpan items and gives each
 * page to its own HomeIconFragment in a ViewPager. setItems and setSizePerPage fill the shared
 * state. getCount derives the page count from that state, and instantiateItem slices the list for
 * a page once the base class has created or restored its fragment.
 */
package com.dx168.efsmobile.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dx168.efsmobile.home.HomeIconFragment;
import com.dx168.efsmobile.home.entity.HomeRecycleItem;

import java.util.ArrayList;
import java.util.List;

public class IconsFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HomeRecycleItem> homeRecycleItems = new ArrayList<>();
    private int rowSpan = 2;
    private int columnSpan = 4;

    /**
     * Items per page, 8 with the default spans; setSizePerPage recomputes it.
     */
    private int size = rowSpan * columnSpan;

    public IconsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<HomeRecycleItem> items) {
        homeRecycleItems.clear();
        // This does not call notifyDataSetChanged, so the pager sees a new page count only after
        // the caller notifies it.
        homeRecycleItems.addAll(items);
    }

    public void setSizePerPage(int rowSpan, int columnSpan) {
        // A zero or negative span keeps the previous value, so setSizePerPage(0, 5) on the
        // defaults gives 2 × 5 = 10 items per page.
        this.rowSpan = rowSpan <= 0 ? this.rowSpan : rowSpan;
        this.columnSpan = columnSpan <= 0 ? this.columnSpan : columnSpan;
        this.size = this.rowSpan * this.columnSpan;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class either reuses a saved fragment or calls getItem, so page data is assigned
        // here on every instantiation rather than in getItem.
        HomeIconFragment homeIconFragment = (HomeIconFragment) super.instantiateItem(container, position);
        if (size * position <= homeRecycleItems.size()) {
            // subList is a view backed by homeRecycleItems; with 10 items at 8 per page, position
            // 1 gets indices 8 up to 10.
            List<HomeRecycleItem> subs = homeRecycleItems.subList(size * position, Math.min(size * position + size, homeRecycleItems.size()));
            homeIconFragment.setItems(subs);
            homeIconFragment.setColumn(columnSpan);
        }
        return homeIconFragment;
    }

    @Override
    public Fragment getItem(int position) {
        HomeIconFragment homeIconFragment = new HomeIconFragment();
        return homeIconFragment;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last page still counts: 10 items at 8 per page gives 2 pages, and
        // an empty list gives 0.
        return (int) Math.ceil(homeRecycleItems.size()*1.0/size);
    }

}
