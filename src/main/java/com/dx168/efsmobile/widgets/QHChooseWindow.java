/*
 * Shows a full-width bottom popup, 260dp tall, that lets the user pick one InstCodeSQ entry from
 * lists grouped by category. The constructor inflates the layout, then init builds one
 * three-column RecyclerView page per QHCategoryWrapper and hands the pages to a ViewPager. A
 * TabLayout takes each page's category name as its tab title. Tapping an entry dismisses the popup
 * and then passes the entry to the OnConfirmChooseListener, so setOnConfirmChooseListener must be
 * called before the user can tap. The cancel text and the back key both only dismiss.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.RecyclerViewGridDivider;

import java.util.ArrayList;
import java.util.List;

public class QHChooseWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "QHChooseWindow";

    private List<QHCategoryWrapper> datas;
    private FragmentActivity mActivity;
    private LayoutInflater inflater;

    public OnConfirmChooseListener listener;

    private ContentViewPagerAdapter pageViewAdapter;

    private TabLayout tabs;
    private ViewPager categoryVp;
    private TextView noneContractText;


    public QHChooseWindow(FragmentActivity activity, List<QHCategoryWrapper> data) {
        // Width fills the parent, and the height is 260dp converted to pixels for this screen's
        // density, e.g. 520px at density 2.
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dp2px(activity.getResources(), 260.0F));
        this.mActivity = activity;
        this.datas = data;
        inflater = LayoutInflater.from(mActivity);
        setContentView(inflater.inflate(R.layout.popup_qh_choose, null));

        // The back key dismisses the popup; returning false leaves the event unconsumed, so other
        // handlers still see it.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        // init must run after setContentView, since initViews looks up the tabs, pager and
        // empty-state text inside that content view.
        init();
        setOutsideTouchable(true);
        setFocusable(false);
    }

    /**
     * Builds the pages in the same order as datas, so page i, tab i and category i line up; an
     * empty list yields a pager with no pages.
     */
    private void init() {
        List<View> viewContents = new ArrayList<>();

        for (int i = 0; i < this.datas.size(); i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.list_qhchoose_content, null);
            recyclerView.addItemDecoration(new RecyclerViewGridDivider(mActivity,
                    DensityUtil.convertDpToPx(mActivity, 1),
                    mActivity.getResources().getColor(R.color.trade_bg_item_qh_choose)));
            // The category name is stored as the view tag because
            // ContentViewPagerAdapter.getPageTitle reads it back as the tab title, casting it to
            // String.
            recyclerView.setTag(datas.get(i).getCategoryName());
            // Three columns per row, so a category with seven entries fills three rows.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            recyclerView.setAdapter(new ContentRecyclerViewAdapter(mActivity, datas.get(i).getItems(), new ContentRecyclerViewAdapter.RyItemClickListener() {
                @Override
                public void onRyItemClick(InstCodeSQ bean) {
                    // Dismiss runs before the callback, so the listener always sees the popup
                    // already closed.
                    QHChooseWindow.this.dismiss();
                    listener.onConfirm(bean);
                }
            }));
            viewContents.add(recyclerView);
        }

        pageViewAdapter = new ContentViewPagerAdapter(viewContents);
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        noneContractText = (TextView) view.findViewById(R.id.tv_none_push_contract);
        // The hint shows only when there are no categories at all; a category with zero entries
        // still counts and hides it.
        noneContractText.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
        categoryVp = (ViewPager) view.findViewById(R.id.vp_category);
        categoryVp.setAdapter(pageViewAdapter);
        // setupWithViewPager creates one tab per page, titled from getPageTitle, so the adapter
        // has to be set on the pager first.
        tabs.setupWithViewPager(categoryVp);
    }

    /**
     * The animation style is set before showing so that it applies to this show; the popup sits at
     * the bottom centre of the window that holds location, with no offset.
     */
    public void showAtLocation(View location) {
        setAnimationStyle(R.style.animation_prelogin);
        showAtLocation(location, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnConfirmChooseListener(OnConfirmChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Lists one category's entries, showing each by its InstNm text; it is static, so it uses the
     * context passed in rather than holding the window.
     */
    static class ContentRecyclerViewAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<InstCodeSQ> datas;
        private RyItemClickListener listener;
        private LayoutInflater inflater;

        public ContentRecyclerViewAdapter(Context context, List<InstCodeSQ> datas,
                                          RyItemClickListener listener) {
            this.mContext = context;
            this.datas = datas;
            this.listener = listener;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContentRecycleHolder(inflater.inflate(R.layout.item_list_qhchoose, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ContentRecycleHolder) {
                ContentRecycleHolder viewHolder = (ContentRecycleHolder) holder;
                viewHolder.content.setText(datas.get(position).InstNm);
                // A new listener is attached on every bind; it reads datas at the position
                // captured at bind time and reports that entry through RyItemClickListener.
                viewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRyItemClick(datas.get(position));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        interface RyItemClickListener {
            void onRyItemClick(InstCodeSQ bean);
        }

        class ContentRecycleHolder extends RecyclerView.ViewHolder {
            private TextView content;

            public ContentRecycleHolder(View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }

    /**
     * Serves the prebuilt pages: each page view lives as long as the window and is only added to
     * or removed from the pager as it scrolls.
     */
    private class ContentViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ContentViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is returned as its own key object, which is why isViewFromObject
            // compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (String) views.get(position).getTag();
        }
    }

    /**
     * Pairs a tab title with the entries shown on that tab; the window reads it only while
     * building pages, so setters called afterwards don't change what is shown.
     */
    public static class QHCategoryWrapper {
        private String categoryName;
        private List<InstCodeSQ> items;

        public QHCategoryWrapper(String categoryName, List<InstCodeSQ> items) {
            this.categoryName = categoryName;
            this.items = items;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<InstCodeSQ> getItems() {
            return items;
        }

        public void setItems(List<InstCodeSQ> items) {
            this.items = items;
        }
    }

    /**
     * Receives the entry the user tapped, called after the window has been dismissed.
     */
    public interface OnConfirmChooseListener {
        void onConfirm(InstCodeSQ bean);
    }
}
