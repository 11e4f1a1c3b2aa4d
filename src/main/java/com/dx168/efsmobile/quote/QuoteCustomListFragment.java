/*
 * Shows a list of quotes passed in through the fragment arguments, keeps the rows updated from a
 * live quote subscription, and lets the user mark quotes as saved shares in the local database.
 * onCreateView inflates and binds the layout and reads the arguments in initData; onViewCreated
 * registers on the event bus and builds the adapter in setupUI. The subscription follows
 * visibility: onResume and setUserVisibleHint(true) call subscribeQuote, while onPause and
 * setUserVisibleHint(false) call unSubscribeQuote. The isSubscribed flag keeps either side from
 * running twice in a row. Incoming quotes reach mQuoteListener and are passed to mHandler, which
 * updates the list. Checking a row writes to the database and posts CustomCategoriesChangeEvent,
 * which every registered instance of this fragment, this one included, handles in
 * onCustomCategoriesChanged.
 */
package com.dx168.efsmobile.quote;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.data.customequote.QuoteTag;
import com.nortevio.data.customequote.SubArray;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.quote.adapter.CategoryListAdapter;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.utils.Util;
import com.google.gson.Gson;
import com.prisalio.gbs.quote.QuotePackageBuilder;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

@NBSInstrumented
public class QuoteCustomListFragment extends BaseFragment implements CategoryListAdapter.IRequestCheckable {

    @InjectView(R.id.top_blank)
    TextView mTopBlank;

    @InjectView(R.id.tv_new_price)
    TextView mTvNewPrice;

    @InjectView(R.id.tv_new_vol)
    TextView mTvNewVol;

    @InjectView(R.id.tv_profit_range)
    TextView mTvProfitRange;

    /**
     * False while the profit-range header shows its first label; onClick flips it and passes the
     * new value to adapter.changeRange.
     */
    private boolean showRange = false;

    /**
     * Argument key for the ArrayList of Quote objects to show; it is read both in initData and in
     * setUserVisibleHint.
     */
    public static final String KEY_QUOTE_LIST = "quote_list";
    public static final String KEY_CATEGORY = "instCodeSQ";
    private static final String TAG = "CustomQuoteListFragment";

    @InjectView(R.id.lv_quote_list)
    ListView listView;
    @InjectView(R.id.rl_custome_shares_add)
    RelativeLayout addLayout;
    @InjectView(R.id.list_layout)
    LinearLayout listLayout;

    CategoryListAdapter adapter;
    List<CategoryListAdapter.QuoteData> quoteDatas = new ArrayList<>();
    /**
     * True only when the category's TagName equals the fixed text compared in initData; it decides
     * which branch onCustomCategoriesChanged takes.
     */
    private boolean isCustom;
    QuoteTag category;
    ArrayList<Quote> mCustomQuotes;
    /**
     * Set by subscribeQuote and cleared by unSubscribeQuote, so repeated subscribe or unsubscribe
     * calls from overlapping lifecycle callbacks do nothing.
     */
    private boolean isSubscribed = false;
    /**
     * Cleared while the page is invisible to the user, so onResume does not subscribe a hidden
     * page; set again when the page becomes visible.
     */
    private boolean canSubscribed = true;
    public static final int REFRESH_QUOTE = 101;

    /**
     * Bound to the looper of the thread that constructs the fragment; mQuoteListener posts quotes
     * here, so adapter.updateView runs on that thread and not in the listener's callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_QUOTE:
                    adapter.updateView(listView, (Quote) msg.obj);
                    break;
            }
        }
    };

    private QuoteSortHelper.DirectionType mNewPriceSort = QuoteSortHelper.DirectionType.DEFAULT;
    private QuoteSortHelper.DirectionType mProfitRangeSort = QuoteSortHelper.DirectionType.DEFAULT;
    private QuoteSortHelper.DirectionType mProfitVolSort = QuoteSortHelper.DirectionType.DEFAULT;

    private Drawable mDrawDefault, mDrawArrowDown, mDrawArrowUp;
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only the profit-range header changes anything; a click on the new-price header matches no
     * case in the switch.
     */
    @OnClick({R.id.tv_new_price, R.id.tv_profit_range})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_profit_range:
                // Example: showRange starts false, so the first click sets the second label, makes
                // showRange true and calls changeRange(true). A second click restores the first
                // label and calls changeRange(false).
                if (showRange) {
                    mTvProfitRange.setText("涨跌幅");
                } else {
                    mTvProfitRange.setText("涨跌额");
                }
                showRange = !showRange;
                adapter.changeRange(showRange);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // View creation body, also run through the AspectJ around-closure
    static final View onCreateView_aroundBody0(QuoteCustomListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the container only supplies layout params. inject must run
        // before initData, since initData sets visibility on addLayout and listLayout, which stay
        // null until they are bound.
        View view = inflater.inflate(R.layout.fragment_quote_custom_list, container, false);
        ButterKnife.inject(fragment, view);
        fragment.initData();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes null as the join point, so the body gets the same arguments whether it is called
        // directly here or through the around closure.
        return onCreateView_aroundBody0(this, inflater, container, savedInstanceState, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        // A missing list key leaves mCustomQuotes null, and a missing category leaves category
        // null and isCustom false.
        Bundle bundle = getArguments();
        category = bundle.getParcelable(QuoteCustomListFragment.KEY_CATEGORY);
        mCustomQuotes = bundle.getParcelableArrayList(QuoteCustomListFragment.KEY_QUOTE_LIST);
        if (category != null && category.TagName.equals("自选")) {
            isCustom = true;
        } else {
            isCustom = false;
        }

        // The add panel replaces the list only for the custom category when its list is empty; a
        // null list or any other category shows the list. Example: custom with 0 quotes shows
        // addLayout, custom with 3 quotes shows listLayout.
        if (isCustom && mCustomQuotes != null && mCustomQuotes.size() == 0) {
            addLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before setupUI, and onDestroyView unregisters, so bus handlers run
        // only while this view exists.
        BusProvider.getInstance().register(this);
        setupUI();
        setupSort();
    }

    /**
     * Loads each drawable only while its field is still null, so a recreated view reuses the ones
     * already loaded; setBounds sizes each one to its minimum width and height.
     */
    private void setupSort() {
        if (mDrawDefault == null) {
            mDrawDefault = getResources().getDrawable(R.drawable.quote_list_default);
            mDrawDefault.setBounds(0, 0, mDrawDefault.getMinimumWidth(), mDrawDefault.getMinimumHeight());
        }
        if (mDrawArrowDown == null) {
            mDrawArrowDown = getResources().getDrawable(R.drawable.quote_list_arrow_down);
            mDrawArrowDown.setBounds(0, 0, mDrawArrowDown.getMinimumWidth(), mDrawArrowDown.getMinimumHeight());
        }
        if (mDrawArrowUp == null) {
            mDrawArrowUp = getResources().getDrawable(R.drawable.quote_list_arrow_up);
            mDrawArrowUp.setBounds(0, 0, mDrawArrowUp.getMinimumWidth(), mDrawArrowUp.getMinimumHeight());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTopBlank follows the shared add-button flag; onAddButtonChanged applies the same rule
        // when that flag changes later.
        if (Util.getIsShowAddButton()) {
            mTopBlank.setVisibility(View.VISIBLE);
        } else {
            mTopBlank.setVisibility(View.GONE);
        }
        if (Util.getIsShowAddButton()) {
        }
        // This has an effect only if canSubscribed is still true, meaning
        // setUserVisibleHint(false) has not marked the page hidden.
        subscribeQuote();
    }


    @Override
    public void onPause() {
        super.onPause();
        unSubscribeQuote();
    }

    private void subscribeQuote() {
        if (canSubscribed && !isSubscribed) {
            prepareJson();

            if (mSubArray != null) {
                // The listener is added before the request is sent, so a reply that arrives right
                // after sendRequest still reaches mQuoteListener.
                String subjson = mSubArray.toJson();
                QuoteProxy.getInstance().addPacketListener(mQuoteListener);
                QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subjson), null);
            }
            isSubscribed = true;
        }
    }

    private SubArray mSubArray;

    /**
     * Joins the getEi ids of mCustomQuotes with commas into SubAry, with no trailing comma: ids 5,
     * 9 and 12 give "5,9,12". For a null or empty list, SubAry is left unset on the new SubArray.
     */
    private void prepareJson() {
        StringBuilder subArray = new StringBuilder();
        // A new SubArray is built on each call, so every subscription reflects the current
        // contents of mCustomQuotes.
        mSubArray = new SubArray();
        if (mCustomQuotes != null && mCustomQuotes.size() > 0) {
            for (int i = 0; i < mCustomQuotes.size(); i++) {
                if (i == mCustomQuotes.size() - 1) {
                    subArray.append("" + mCustomQuotes.get(i).getEi());
                } else {
                    subArray.append(mCustomQuotes.get(i).getEi() + ",");
                }
            }
            mSubArray.SubAry = subArray.toString();
        }

    }


    // 取消订阅
    private void unSubscribeQuote() {
        // Reuses mSubArray from the last subscribe, so the ids unsubscribed are the ones that were
        // subscribed.
        if (isSubscribed) {
            if (mSubArray != null) {
                // The unsubscribe request is the subscribe JSON with every occurrence of the
                // SubAry text renamed to UnSubAry, sent under the same SUBSCRIBE_QUOTE command.
                String unsubjson = mSubArray.toJson().replace("SubAry", "UnSubAry");
                QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unsubjson), null);
                QuoteProxy.getInstance().removePacketListener(mQuoteListener);
            }
            isSubscribed = false;
        }
    }

    /**
     * Passes each received quote to mHandler and does not touch the adapter directly; nothing is
     * passed on while the list is null or empty.
     */
    QuoteListener mQuoteListener = new QuoteListener() {
        @Override
        public void onProcess(Command command, Quote result) {
            Log.d(TAG, "onProcess");
            if (mCustomQuotes != null && mCustomQuotes.size() > 0) {
                Message refreshQuote = Message.obtain();
                refreshQuote.what = REFRESH_QUOTE;
                refreshQuote.obj = result;
                mHandler.sendMessage(refreshQuote);
            }
        }

        @Override
        public void onFailure() {
            Log.d(TAG, "onFailure");
        }
    };

    @Subscribe
    public void onCustomCategoriesChanged(CustomCategoriesChangeEvent event) {
        if (isCustom) {
            List<CustomeQuote> shares = DBManager.getInstance(getActivity()).queryCustomeShares();
            Log.d("wzTest", "sortedShares: " + new Gson().toJson(mCustomQuotes));
            // For the custom category, the list is rebuilt from the database. When saved shares
            // exist, mCustomQuotes is cleared and refilled from QuoteUtil.convertToQuote, and the
            // adapter is set again with new QuoteData. When no saved shares exist, the add panel
            // is shown instead.
            if (shares != null && shares.size() > 0) {
                addLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                mCustomQuotes.clear();
                mCustomQuotes.addAll(QuoteUtil.convertToQuote(getActivity(), category));
                Log.d("wzTest", "sortedShares:addAll " + QuoteUtil.convertToQuote(getActivity(), category).size() + mCustomQuotes.size());
                listView.setAdapter(adapter);
                adapter.setContent(convertQuoteListToQuoteData(mCustomQuotes));
                adapter.notifyDataSetChanged();
            } else {
                addLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            }
        } else {
            // For other categories only the check marks change: each position whose quote id
            // equals event.id gets event.checked at the same index in quoteDatas. This relies on
            // quoteDatas having been built from mCustomQuotes in the same order.
            for (int i = 0; i < mCustomQuotes.size(); i++) {
                if (event.id == mCustomQuotes.get(i).getEi()) {
                    quoteDatas.get(i).checked = event.checked;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onUpdateQuoteEvent(UpdateQuoteEvent updateQuoteEvent) {
    }


    @Subscribe
    public void onAddButtonChanged(AddButtonChangeEvent event) {
        // Returns when no view exists, because mTopBlank and listView are bound only together with
        // the view.
        if (getView() == null) {
            return;
        }
        if (Util.getIsShowAddButton()) {
            mTopBlank.setVisibility(View.VISIBLE);
        } else {
            mTopBlank.setVisibility(View.GONE);
        }

        // Notifies whatever adapter listView currently holds, once setupUI has created one and a
        // category was given.
        if (adapter != null && category != null) {
            ((CategoryListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Subscribe
    public void handleCurrentQuot(HandleCurrentQuote event) {
        // Lets other components switch the live subscription on or off. The same flags apply, so a
        // subscribe request while canSubscribed is false does nothing.
        if (getView() == null) {
            return;
        }
        if (event.subQuote) {
            subscribeQuote();
        } else {
            unSubscribeQuote();
        }
    }

    private void setupUI() {

        // Replaces quoteDatas with a list built from mCustomQuotes and gives it to a new adapter;
        // onCustomCategoriesChanged later indexes into this list by position.
        quoteDatas = convertQuoteListToQuoteData(mCustomQuotes);
        adapter = new CategoryListAdapter(getActivity(), quoteDatas);
        // The adapter reports row check changes to onChecked through this listener.
        adapter.setCheckableListener(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryListAdapter adapter = (CategoryListAdapter) parent.getAdapter();
                Quote quote = adapter.getContent().get(position).quote;

                // Collects the id of every row in display order, as strings. Example: tapping the
                // second row of ids 5, 9 and 12 sends category_id "9" and id_list ["5","9","12"].
                ArrayList<String> ids = new ArrayList<>();
                for (CategoryListAdapter.QuoteData data : adapter.getContent()) {
                    ids.add(data.quote.getEi() + "");
                }

                Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
                intent.putExtra("category_id", quote.getEi() + "");
                intent.putStringArrayListExtra("id_list", ids);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.quote_right_to_left_in, R.anim.quote_right_to_left_out);
            }
        });
    }

    /**
     * Pairs each quote with whether its id appears among the saved shares. The database is queried
     * once and the result reused, so n quotes cost one query and n linear scans.
     */
    private List<CategoryListAdapter.QuoteData> convertQuoteListToQuoteData(List<Quote> quotes) {
        List<CategoryListAdapter.QuoteData> data = new ArrayList<>();
        List<CustomeQuote> customeQuotes = DBManager.getInstance(getActivity()).queryCustomeShares();
        for (Quote quote : quotes) {
            CategoryListAdapter.QuoteData d = new CategoryListAdapter.QuoteData(quote, userChosen(quote, customeQuotes));
            data.add(d);
        }
        return data;
    }

    /**
     * Linear search that returns true at the first saved share whose innerId equals quote.getEi();
     * an empty list gives false.
     */
    private static boolean userChosen(Quote quote, List<CustomeQuote> chosenList) {
        for (CustomeQuote customeQuote : chosenList) {
            if (customeQuote.innerId == quote.getEi()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unregisters from the bus before ButterKnife.reset nulls the views, so bus handlers stop
     * before the fields they use are cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Persists the change first, records an analytics event and sets the custom_changed preference
     * flag. It then updates every row with the same quote id, posts the change event and redraws
     * the list.
     */
    @Override
    public void onChecked(CategoryListAdapter.QuoteData quoteData, boolean checked) {
        if (checked) {
            DBManager.getInstance(getActivity()).saveCustomeShare(quoteData.quote);
            SensorsAnalyticsData.sensorsAddDeleteQuote(getActivity(), quoteData.quote.getQuoteId(), true, "favorite");
        } else {
            DBManager.getInstance(getActivity()).deleteCustomeShare(quoteData.quote);
            SensorsAnalyticsData.sensorsAddDeleteQuote(getActivity(), quoteData.quote.getQuoteId(), false, "favorite");
        }
        SharedPreferenceUtil.saveBoolean(getActivity(), "custom_changed", true);
        CategoryListAdapter adapter = (CategoryListAdapter) listView.getAdapter();
        List<CategoryListAdapter.QuoteData> data = adapter.getContent();
        // More than one row can carry the same id, so every match is updated instead of stopping
        // at the first.
        for (CategoryListAdapter.QuoteData d : data) {
            if (quoteData.quote.getEi() == d.quote.getEi()) {
                d.checked = checked;
            }
        }
        // This fragment is registered on the bus as well, so it also receives this event in
        // onCustomCategoriesChanged.
        BusProvider.getInstance().post(new CustomCategoriesChangeEvent(checked, quoteData.quote.getEi()));
        adapter.notifyDataSetChanged();
    }

    /**
     * May run before the view exists, so it reads the arguments itself instead of relying on
     * initData, and it null-checks adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Bundle bundle = getArguments();
        category = bundle.getParcelable(QuoteCustomListFragment.KEY_CATEGORY);
        mCustomQuotes = bundle.getParcelableArrayList(QuoteCustomListFragment.KEY_QUOTE_LIST);
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }


            // Set before subscribeQuote runs, because subscribeQuote checks canSubscribed.
            canSubscribed = true;
            subscribeQuote();
        } else {
            // Cleared before unsubscribing, so a later onResume on the hidden page does not
            // subscribe again.
            canSubscribed = false;
            unSubscribeQuote();
        }
    }

    /**
     * Carries a quote's getEi id and its new checked state between instances.
     */
    public static class CustomCategoriesChangeEvent {
        public boolean checked;
        public long id;

        public CustomCategoriesChangeEvent() {

        }

        public CustomCategoriesChangeEvent(boolean checked, long id) {
            this.checked = checked;
            this.id = id;
        }
    }

    public static class AddButtonChangeEvent {

    }

    /**
     * A subQuote value of true makes handleCurrentQuot subscribe; false makes it unsubscribe.
     */
    public static class HandleCurrentQuote {
        public boolean subQuote;

        public HandleCurrentQuote() {

        }

        public HandleCurrentQuote(boolean subQuote) {
            this.subQuote = subQuote;
        }
    }

    public static class UpdateQuoteEvent {
        public Quote quote;

        public UpdateQuoteEvent(Quote quote) {
            this.quote = quote;
        }
    }

}
