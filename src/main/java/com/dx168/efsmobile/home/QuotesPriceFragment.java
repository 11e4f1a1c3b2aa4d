/*
 * Renders one page of up to three favourite quotes plus an add button, and updates their prices
 * from bus events. onCreateView runs through the analytics aspect into onCreateView_aroundBody0,
 * which builds three section views and keeps their holders in items. setCategories stores the list
 * it is given, and render maps that list onto the holders, which works whether it is called before
 * or after the view exists. While the view is alive the fragment is registered on the Otto bus, so
 * onNewQuote fills in every section whose innerId matches the pushed quote. A tap either opens the
 * quote detail or, on the add section, asks the quote tab to show its add controls.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.quote.QuoteCalculator;
import com.dx168.efsmobile.quote.QuoteCustomListFragment;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.FontTextView;
import com.prisalio.gbs.quote.model.Quote;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One page of the home custom-quote strip: three sections, each the name, last price and change
 * of one favourite. The first section after the favourites shows the add button instead, and any
 * later section stays empty. Prices follow HomeEvent.NewQuoteEvent.
 */
public class QuotesPriceFragment extends BaseFragment {
    /**
     * Set once by ajc$preClinit when the class loads, and shared by every onCreateView call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * Sections per page. items, render and onNewQuote all stop at this bound, so any categories
     * past the third are never shown.
     */
    private static final int SECTION_COUNT = 3;
    /**
     * Page of the quote tab that lists the main contracts, where favourites are added.
     */
    private static final int QUOTE_TAB_ALL_INDEX = 1;

    /**
     * Indexed by section position. Entries are null before onCreateView and after onDestroyView,
     * and every reader skips null entries.
     */
    QuotePriceViewHolder[] items = new QuotePriceViewHolder[SECTION_COUNT];
    /**
     * Starts empty, so a render before any setCategories shows the add button in section 0.
     */
    List<CustomeQuote> categories = new ArrayList<>();

    public QuotesPriceFragment() {
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("QuotesPriceFragment.java", QuotesPriceFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.QuotesPriceFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 70);
    }

    // Actual view creation, run by the analytics aspect through the closure.
    static final View onCreateView_aroundBody0(QuotesPriceFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_quotes_price, container, false);
        LinearLayout sections = (LinearLayout) view.findViewById(R.id.ll_quote_price_sections);
        // The three sections share one layout, so each holder is bound inside its own section.
        for (int i = 0; i < SECTION_COUNT; i++) {
            // Inflated with sections as the parent only for its layout params, then attached
            // explicitly on the next line.
            View sectionView = inflater.inflate(R.layout.item_quotes_price_section, sections, false);
            sections.addView(sectionView);
            QuotePriceViewHolder holder = new QuotePriceViewHolder(sectionView);
            // Only the first section hides its left divider, so the dividers fall between
            // sections.
            holder.leftDividerView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            // Every section gets the same kind of listener built from the same fragment, so this
            // index tag is the only thing on the view that tells the sections apart.
            holder.section.setTag(i);
            holder.section.setOnClickListener(new QuotesPriceFragment$1(ajc$this));
            ajc$this.items[i] = holder;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new QuotesPriceFragment$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers only after the holders exist, and renders at once so that categories set
        // before the view existed appear.
        BusProvider.getInstance().register(this);
        render();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops quote events reaching the destroyed view. Clearing the holders makes
        // render and onNewQuote skip them until the next onCreateView fills items again.
        BusProvider.getInstance().unregister(this);
        for (int i = 0; i < SECTION_COUNT; i++) {
            items[i] = null;
        }
    }

    /**
     * Called by the pager before or after the view exists; the view shows the list once it is
     * built.
     */
    public void setCategories(List<CustomeQuote> categories) {
        // The list is copied, so later changes to the caller's list do not reach the shown
        // sections. categories must not be null, because the copy constructor would throw.
        this.categories = new ArrayList<>(categories);
        // Without a view there are no holders yet; onViewCreated renders the stored list later.
        if (getView() != null) {
            render();
        }
    }

    private void render() {
        for (int i = 0; i < SECTION_COUNT; i++) {
            QuotePriceViewHolder holder = items[i];
            if (holder == null) {
                continue;
            }
            // With two favourites, sections 0 and 1 show quotes and section 2, equal to the size,
            // shows the add button. With three, all sections show quotes and none shows the
            // button. With none, section 0 is the add button and sections 1 and 2 are invisible.
            if (i < categories.size()) {
                CustomeQuote category = categories.get(i);
                holder.section.setVisibility(View.VISIBLE);
                holder.priceContainer.setVisibility(View.VISIBLE);
                holder.addQuoteButton.setVisibility(View.GONE);
                holder.nameText.setText(category.quoteName);
                // Until a quote arrives, all three fields show what QuoteUtil.formatWithDefault
                // gives for 0 at this favourite's decimal digits, which overwrites any price left
                // from an earlier list.
                String empty = QuoteUtil.formatWithDefault(0, category.decimalDigits);
                holder.priceText.setText(empty);
                holder.priceFloatText.setText(empty);
                holder.priceFloatPercentText.setText(empty);
            } else if (i == categories.size()) {
                holder.section.setVisibility(View.VISIBLE);
                holder.priceContainer.setVisibility(View.GONE);
                holder.addQuoteButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the other sections stay
                // where they are.
                holder.section.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Updates the section of the favourite whose instrument id matches the pushed quote.
     */
    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent event) {
        Quote quote = event.getQuote();
        // Events with no quote, or that arrive while there is no view, are dropped; the next
        // render resets the fields to their zero defaults anyway.
        if (quote == null || getView() == null) {
            return;
        }
        // Both bounds are needed, because there can be fewer favourites than sections or more. The
        // loop does not stop at the first match, so a favourite listed twice gets the same prices
        // in both sections.
        for (int i = 0; i < categories.size() && i < SECTION_COUNT; i++) {
            CustomeQuote category = categories.get(i);
            QuotePriceViewHolder holder = items[i];
            // A section matches when the favourite's innerId equals the quote's getEi().
            if (holder == null || category.innerId != quote.getEi()) {
                continue;
            }
            int digits = category.decimalDigits;
            double updrop = QuoteCalculator.computeUpdrop(quote);
            // One colour, from getPreSePri() compared with the last price getLsPri(), is applied
            // to all three fields below.
            int color = QuoteUtil.getValueTextColor(getResources(), quote.getPreSePri(), quote.getLsPri());
            holder.priceText.setText(QuoteUtil.formatWithDefault(quote.getLsPri(), digits));
            // Only a positive change gets a plus sign added before the formatted value; a negative
            // change keeps its own minus, and zero gets no sign.
            holder.priceFloatText.setText((updrop > 0 ? "+" : "") + QuoteUtil.format(updrop, digits));
            holder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(quote));
            holder.priceText.setTextColor(color);
            holder.priceFloatText.setTextColor(color);
            holder.priceFloatPercentText.setTextColor(color);
        }
    }

    /**
     * Opens the quote tab on its main-contract page with the add boxes shown, where favourites are
     * picked.
     */
    void onAddQuoteButtonClick() {
        // Both flags are set before the events are posted, so anything handling those events
        // already sees the add-button flag and the page index QUOTE_TAB_ALL_INDEX.
        Util.setIsShowAddButton(true);
        Util.setQuoteJumpIndex(QUOTE_TAB_ALL_INDEX);
        BusProvider.getInstance().post(new QuoteCustomListFragment.AddButtonChangeEvent());
        BusProvider.getInstance().post(new Event.JumpToQuoteEvent());
    }

    /**
     * Opens the quote detail of the tapped favourite; the other favourites come along so the
     * detail can switch between them.
     */
    void handleSectionClick(int position, CustomeQuote category) {
        // The id list comes from the favourites stored in the database, not from this page's
        // categories, so favourites shown on other pages are included too; each innerId is sent as
        // a string.
        ArrayList<String> ids = new ArrayList<>();
        for (CustomeQuote customeQuote : DBManager.getInstance(getActivity()).queryCustomeShares()) {
            ids.add(customeQuote.innerId + "");
        }
        Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
        // The tapped favourite uses the same string form as the list, so innerId 1001 is sent as
        // "1001".
        intent.putExtra("category_id", category.innerId + "");
        intent.putStringArrayListExtra("id_list", ids);
        startActivity(intent);
        // Must come right after startActivity so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.quote_right_to_left_in, R.anim.quote_right_to_left_out);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds one section's views. The constructor injects against that section's own view, so each
     * holder sees only its own section's children even though all three sections share one layout.
     */
    static class QuotePriceViewHolder {
        @InjectView(R.id.left_divider)
        View leftDividerView;
        @InjectView(R.id.ll_price_container)
        ViewGroup priceContainer;
        @InjectView(R.id.tv_category_name)
        TextView nameText;
        @InjectView(R.id.tv_category_price)
        FontTextView priceText;
        @InjectView(R.id.tv_category_price_float)
        FontTextView priceFloatText;
        @InjectView(R.id.tv_category_price_float_percent)
        FontTextView priceFloatPercentText;
        @InjectView(R.id.v_add_custom_quote)
        View addQuoteButton;
        @InjectView(R.id.quote_price_section)
        ViewGroup section;

        QuotePriceViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
