/*
 * Supplies the guide pager with one GuidePageFragment per index, each created by
 * GuidePageFragment.build from its position. The page count is the size of guideBgList, so adding
 * a drawable there adds a page.
 */
package com.dx168.efsmobile.application.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dx168.efsmobile.R;
import com.google.common.collect.ImmutableList;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    /**
     * Only the size of this list is read here; its five entries give pages 0 to 4.
     */
    private ImmutableList<Integer> guideBgList =ImmutableList.of(
            R.drawable.bg_guide_1, R.drawable.bg_guide_2,
            R.drawable.bg_guide_3, R.drawable.bg_guide_4,
            R.drawable.bg_guide_5);

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ret = GuidePageFragment.build(position);
        return ret;
    }

    @Override
    public int getCount() {
        return guideBgList.size();
    }
}
