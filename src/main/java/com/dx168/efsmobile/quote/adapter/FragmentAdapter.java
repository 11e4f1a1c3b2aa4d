/*
 * Supplies the quote-category pages of a pager. setCategories puts two fixed tabs, 自选 and 主力合约, in
 * front of the given categories and notifies. getItem builds a new QuoteCustomListFragment for
 * each position, with the tag as instCodeSQ and its quotes as quote_list. Page 0 always converts
 * its list from the tag. Other pages use the list cached in QuoteUtil.quoteListMap under the tag's
 * name when it has entries, and convert otherwise.
 */
package com.dx168.efsmobile.quote.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortevio.data.customequote.QuoteTag;
import com.dx168.efsmobile.quote.QuoteCustomListFragment;
import com.dx168.efsmobile.quote.QuoteUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<QuoteTag> mTitles = new ArrayList<>();

    private static final String TAG = FragmentAdapter.class.getSimpleName();

    public FragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public QuoteTag getItemCategory(int position) {
        //防止越界
        if (position >= 0 && position <= getCount() - 1) {
            return mTitles.get(position);
        }
        return null;
    }

    public void setCategories(List<QuoteTag> categories) {
        mTitles.clear();

        QuoteTag customCategory = new QuoteTag();
        customCategory.TagID = 0;
        customCategory.TagName = "自选";
        customCategory.TagCode = "ZX";
        QuoteTag allCategory = new QuoteTag();
        // Both fixed tags have TagID 0 and differ only by TagCode and TagName.
        allCategory.TagID = 0;
        allCategory.TagCode = "ZLHY";
        allCategory.TagName = "主力合约";
        mTitles.add(customCategory);
        mTitles.add(allCategory);

        // A null or empty list leaves only the two fixed tabs.
        if (categories != null && categories.size() > 0) {
            mTitles.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        QuoteCustomListFragment quoteCustomeListFragment = new QuoteCustomListFragment();
        if (position == 0) {
            QuoteTag category = mTitles.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("instCodeSQ", category);
            bundle.putParcelableArrayList("quote_list", QuoteUtil.convertToQuote(context, mTitles.get(position)));
            quoteCustomeListFragment.setArguments(bundle);
        } else if (mTitles != null && mTitles.size() > 0) {
            QuoteTag category = mTitles.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("instCodeSQ", category);
            // The cache is keyed by TagName, so two tags with the same name share one cached list.
            if (QuoteUtil.quoteListMap.get(category.TagName) != null && QuoteUtil.quoteListMap.get(category.TagName).size() > 0) {
                bundle.putParcelableArrayList("quote_list", QuoteUtil.quoteListMap.get(category.TagName));
            } else {
                bundle.putParcelableArrayList("quote_list", QuoteUtil.convertToQuote(context, mTitles.get(position)));
            }
            quoteCustomeListFragment.setArguments(bundle);
        }
        return quoteCustomeListFragment;
    }

    @Override
    public int getCount() {
        // Before setCategories is called, the list is empty and the count is 0.
        return mTitles != null ? mTitles.size() : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The first two titles are fixed strings matching the tags that setCategories adds; later
        // pages use each tag's TagName.
        if (position == 0) {
            return "自选";
        }
        if (position == 1) {
            return "主力合约";
        }
        return mTitles.get(position).TagName;
    }


}
