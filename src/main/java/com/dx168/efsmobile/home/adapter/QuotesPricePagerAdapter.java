/*
 * Pages a list of quote categories three to a page. Each page is a new price fragment, handed its
 * three-item slice whenever the pager instantiates it.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.nortevio.data.customequote.CustomeQuote;
import com.dx168.efsmobile.home.QuotesPriceFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesPricePagerAdapter extends FragmentStatePagerAdapter {

    private List<CustomeQuote> categories = new ArrayList<>();

    private Context context;

    public QuotesPricePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setContent(List<CustomeQuote> content){
        categories = content;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns an empty fragment; its categories are set in instantiateItem.
        return new QuotesPriceFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuotesPriceFragment fragment = (QuotesPriceFragment) super.instantiateItem(container, position);
        // The guard keeps the subList start within the list; when it fails, setCategories is not
        // called.
        if(position * 3 <= categories.size()){
            List<CustomeQuote> cs = categories.subList(position * 3, Math.min(position * 3 + 3,categories.size()));
            fragment.setCategories(cs);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so setContent
        // re-slices all of them.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Counts one more than the categories, capped at 15, in threes. 6 categories give
        // ceil(7/3)=3 pages, the last with an empty slice; 15 or more give 5 pages, so categories
        // past the fifteenth get no page.
        return categories == null ? 0 : (int) Math.ceil((categories.size() < 15 ? categories.size() + 1:15)/3.0);
    }
}
