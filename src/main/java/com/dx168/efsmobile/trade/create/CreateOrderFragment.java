/*
 * Builds the order-entry screen's category choice for one market: initCategory keeps the market
 * categories named by a displayed quote config, stamps each with that config's trade id and
 * returns the first as the default. afterCategoryInit then builds a popup of those names on the
 * category label and loads data for the default's tradeId. Choosing an entry through onItemSelect
 * swaps currentCategory, refreshes price range, quote subscription and chart, and posts a
 * CategoryEvent on the shared bus. The fragment, registered in onViewCreated, handles that event
 * by moving the spinner selection to the matching entry.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.BaseManageBidFragment;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.order.adapter.SpinnerAdapter;
import com.dx168.efsmobile.widgets.CategorySelectWindow;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.gg.TradeConfig;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class CreateOrderFragment extends BaseManageBidFragment {
    /**
     * Market code passed to CategoryHelper.getCategoriesByMarket; it limits which categories can
     * be offered at all.
     */
    private static final String MARKET = "PMEC";
    /**
     * Static signature of onCategoryChange, built once in the static initializer and reused for
     * every click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * All categories of MARKET, replaced on each initCategory call.
     */
    List<Category> categories;
    /**
     * Displayable subset in quote-config order; its indexes match categoryNames and the positions
     * passed to onItemSelect.
     */
    List<Category> tradeCategories = new ArrayList<>();
    /**
     * Names parallel to tradeCategories, refilled in place rather than reassigned; the popup
     * window is constructed with this very list object.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Created on the first afterCategoryInit and reused afterwards.
     */
    private CategorySelectWindow categorySelectWindow;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CreateOrderFragment.java", CreateOrderFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCategoryChange", "com.dx168.efsmobile.trade.create.CreateOrderFragment",
                "android.view.View", "view", "", "void"), 107);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_create_bid;
    }

    /**
     * 根据交易配置筛选可显示的商品，返回第一个作为默认商品
     */
    @Override
    protected Category initCategory() {
        // Clearing first keeps a repeated call from appending a second copy of the same
        // categories.
        tradeCategories.clear();
        categories = CategoryHelper.getCategoriesByMarket(getActivity().getApplicationContext(), MARKET);
        List<TradeConfig.QuoteConfig> quoteConfigs = TradeHelper.getQuotes(getActivity());
        if (quoteConfigs != null && !quoteConfigs.isEmpty()) {
            // The outer loop runs over configs, so tradeCategories follows config order, not
            // market order. Example: displayed configs c1 for X and c2 for Y with market list [Y,
            // X] give [X, Y], carrying the tradeIds of c1 and c2.
            for (TradeConfig.QuoteConfig quoteConfig : quoteConfigs) {
                for (Category category : categories) {
                    // Configs whose isDisplay is not 1 are skipped. Two displayed configs naming
                    // the same category add it twice, and since tradeId is written onto the same
                    // object, both entries end with the later config's id.
                    if (quoteConfig.getIsDisplay() == 1 && category.id.equals(quoteConfig.getCategoryId())) {
                        category.tradeId = quoteConfig.getID();
                        tradeCategories.add(category);
                    }
                }
            }
        }

        getCategoryName();
        // Null when no config matched or getQuotes returned null or empty; afterCategoryInit
        // checks currentCategory for that case.
        return tradeCategories.isEmpty() ? null : tradeCategories.get(0);
    }

    @InjectView(R.id.sp_category)
    Spinner spinner;
    @InjectView(R.id.tv_category)
    TextView categoryView;

    @Override
    protected void afterCategoryInit() {
        super.afterCategoryInit();
        // onCategoryChange calls isShowing on categorySelectWindow, so the window must exist
        // before the label is shown and can be tapped.
        initCategorySelectWindow();
        if (currentCategory != null) {
            // Data loads by the trade id stamped in initCategory, not by the category id.
            initDatas(currentCategory.tradeId);
        }
        // Falls back to an empty label when there is no default category or its name is empty.
        categoryView.setText(currentCategory == null || TextUtils.isEmpty(currentCategory.name) ? "" : currentCategory.name);
        categoryView.setVisibility(View.VISIBLE);
    }

    private void initCategorySelectWindow() {
        // The guard keeps one window and one listener for the fragment even if afterCategoryInit
        // runs again.
        if (categorySelectWindow == null) {
            categorySelectWindow = new CategorySelectWindow(getActivity(), categoryNames);
            categorySelectWindow.setOnTypeSelectListener(new CategorySelectWindow.OnTypeSelectListener() {
                @Override
                public void onTypeSelect(int position) {
                    // A popup position maps straight to tradeCategories, because categoryNames was
                    // filled from it in the same order.
                    onItemSelect(position);
                }
            });
        }
    }

    @OnClick(R.id.tv_category)
    public void onCategoryChange(View view) {
        try {
            // 点击事件埋点切面
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Skips reopening while the window is up; otherwise it drops below the label
                // shifted 34dp to the right.
                if (!categorySelectWindow.isShowing()) {
                    categorySelectWindow.showAsDropDown(categoryView, DensityUtil.convertDpToPx(getActivity(), 34), 0);
                }
            } finally {
                // Placed in finally so the analytics aspect records the click even when showing
                // the popup throws.
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            // Passes any throwable on unchanged; rethrow$ never returns, and the throw keyword
            // only satisfies Java's flow analysis.
            throw rethrow$(undeclared$);
        }
    }

    private void getCategoryName() {
        // Rebuilt from tradeCategories so names stay index-aligned with it; stays empty when there
        // are no trade categories.
        categoryNames.clear();
        if (tradeCategories != null && !tradeCategories.isEmpty()) {
            for (Category tradeCategory : tradeCategories) {
                categoryNames.add(tradeCategory.name);
            }
        }
    }

    /**
     * 初始化下拉框
     */
    private void initSpinner() {
        List<String> data = FluentIterable.from(tradeCategories).transform(new Function<Category, String>() {
            @Override
            public String apply(@Nullable Category input) {
                switch (input.bidQuoteSide.toString().trim()) {
                    case "千克":
                    case "克":
                    case "150千克":
                        return input.name;
                    default:
                        return input.name;
                }
            }
        }).toList();
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity().getApplicationContext(), R.layout.spinner_item, data);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onItemSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    final void onItemSelect(int position) {
        // position must lie within tradeCategories, otherwise get throws
        // IndexOutOfBoundsException.
        Category selectCategory = tradeCategories.get(position);
        // Picking the category already shown does nothing: no resubscription and no event.
        if (!currentCategory.id.equals(selectCategory.id)) {
            currentCategory = selectCategory;
            setPriceRange(currentCategory);
            // currentCategory is already replaced here, so the price range, quote unsubscription
            // and onCategoryChanged all act on the new selection.
            unsubscribeQuote();
            onCategoryChanged();
            // The chart restarts only while it is shown, with the new id, bond category and
            // decimal digits.
            if (isChartShowing) {
                Log.d(TAG, "===start chartFragment onItemSelected===");
                homeChartFragment.start(currentCategory.id, currentCategory.bondCategory, currentCategory.decimalDigits);
            }
            // Posted last, after all state is updated; this fragment also receives it and syncs
            // the spinner in onCategoryChanged(Event.CategoryEvent).
            BusProvider.getInstance().post(new Event.CategoryEvent(currentCategory.id));
        }
    }

    @Subscribe
    public void onCategoryChanged(Event.CategoryEvent event) {
        // Defaults to the first entry when no trade category has the event's id.
        int position = 0;
        String categoryId = event.id;
        for (Category category : tradeCategories) {
            if (category.id.equals(categoryId)) {
                // The loop does not stop at a match, so when an id repeats, the last matching
                // element decides position.
                position = tradeCategories.indexOf(category);
            }
        }
        spinner.setSelection(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, Subscribe handlers such as onCategoryChanged receive CategoryEvents from
        // the bus.
        BusProvider.getInstance().register(this);
    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, is thrown as is; T is
     * inferred as RuntimeException at the call site, so no throws clause is needed there.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
