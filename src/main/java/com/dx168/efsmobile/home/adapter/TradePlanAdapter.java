/*
 * Shows trade plans in a RecyclerView. Incoming data is reduced to plans of type 2 and split into
 * hot plans and other plans, and the other plans are sorted by correct rate from highest to
 * lowest. When hot plans exist, position 0 is a single row that hands all of them to a
 * HotPlanSwitcher, and every other plan is shifted down one position. Each other-plan row shows
 * avatar, rank, rate, name and yield, plus a status area chosen by planStatus and whether the
 * current user joined. setData must be called before addData, because addData appends to the lists
 * that setData installs.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.TradePlan;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.widget.TradePlanProgressView;
import com.dx168.efsmobile.widgets.HotPlanSwitcher;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TradePlanAdapter extends RecyclerView.Adapter {
    /**
     * The hot view type is returned only for position 0, and only while hot plans exist.
     */
    private static final int VIEW_TYPE_HOT_PLANS = 1;
    private static final int VIEW_TYPE_OTHER_PLANS = 2;

    /**
     * Icons for the first three other-plan ranks, indexed by the zero-based rank.
     */
    private ImmutableList<Integer> rankImageList
            = ImmutableList.of(R.drawable.ic_rank_one, R.drawable.ic_rank_two, R.drawable.ic_rank_three);

    /**
     * Both lists stay null until the first setData. setData replaces them and addData appends to
     * them.
     */
    private List<TradePlan> hotPlans;
    private List<TradePlan> tradePlans;
    private int avatarSize;
    private Context context;
    private OnTradePlanListener listener;

    /**
     * Receives the plan of an other-plan row whose main content was tapped.
     */
    public interface OnTradePlanListener {
        void onTradePlan(TradePlan tradePlan);
    }

    public void setListener(OnTradePlanListener listener) {
        this.listener = listener;
    }

    public TradePlanAdapter(Context context) {
        this.context = context;
        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns exactly two lists: index 0 holds the hot plans in input order and index 1 holds the
     * other plans sorted by correct rate. Plans whose type is not 2 are dropped, and null input
     * yields two empty lists.
     */
    private List<List<TradePlan>> filterAndGroupSort(List<TradePlan> data) {
        List<List<TradePlan>> list = new ArrayList<>();
        List<TradePlan> hotPlans = new ArrayList<>();
        List<TradePlan> tradePlanList = new ArrayList<>();
        if (data != null) {
            for (TradePlan tradePlan : data) {
                //过滤计划
                if (tradePlan.type == 2) {
                    if (tradePlan.ext.isHotPlan) {
                        hotPlans.add(tradePlan);
                    } else {
                        tradePlanList.add(tradePlan);
                    }
                }
            }
        }
        //排序
        Ordering ordering = Ordering.from(new Comparator<TradePlan>() {
            @Override
            public int compare(TradePlan lhs, TradePlan rhs) {
                // An empty rate counts as 0. Comparing rhs to lhs sorts in descending order, so
                // rates "85", "" and "60" come out as 85, 60, then the empty one.
                Integer rhsCorrectRate = TextUtils.isEmpty(rhs.ext.correctRate) ? 0 : Integer.valueOf(rhs.ext.correctRate);
                Integer lhsCorrectRate = TextUtils.isEmpty(lhs.ext.correctRate) ? 0 : Integer.valueOf(lhs.ext.correctRate);
                return rhsCorrectRate.compareTo(lhsCorrectRate);
            }
        });
        //按照正确率从大到小排序
        list.add(hotPlans);
        // sortedCopy returns a new list, and addData later appends to that list.
        list.add(ordering.sortedCopy(tradePlanList));
        return list;
    }

    /**
     * Replaces both groups and redraws every row.
     */
    public void setData(List<TradePlan> data) {
        List<List<TradePlan>> list = filterAndGroupSort(data);
        hotPlans = list.get(0);
        tradePlans = list.get(1);
        notifyDataSetChanged();
    }

    /**
     * New hot plans go into the single switcher row, and new other plans are appended after the
     * existing ones without sorting across batches.
     */
    public void addData(List<TradePlan> data) {
        List<List<TradePlan>> list = filterAndGroupSort(data);
        boolean hasHotPlans = hasHotPlans();
        hotPlans.addAll(list.get(0));
        tradePlans.addAll(list.get(1));
        // If the hot row neither appeared nor disappeared, positions of existing items are
        // unchanged, so only the tail is announced. For example, 6 items plus 3 new other plans
        // gives an inserted range starting at 6 with a count of 3. When the first hot plans
        // arrive, every position shifts by one, so a full refresh is used instead.
        if (hasHotPlans == hasHotPlans()) {
            int insertedCount = list.get(1).size();
            notifyItemRangeInserted(getItemCount() - insertedCount, insertedCount);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && hasHotPlans() ? VIEW_TYPE_HOT_PLANS : VIEW_TYPE_OTHER_PLANS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return viewType == VIEW_TYPE_HOT_PLANS ? new TradeHotPlanViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trade_hot_plan, parent, false))
                : new TradePlanViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trade_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HOT_PLANS) {
            onBindHotPlanViewHold(holder, position);
        } else {
            onBindOtherPlanViewHold(holder, position);
        }
    }

    private void onBindHotPlanViewHold(final RecyclerView.ViewHolder holder, int position) {
        TradeHotPlanViewHold viewHold = (TradeHotPlanViewHold) holder;
        // The one hot row always receives the whole hot list, not a single plan.
        viewHold.hotPlanSwitcher.setTradePlans(hotPlans);
    }

    private void onBindOtherPlanViewHold(final RecyclerView.ViewHolder holder, int position) {
        TradePlanViewHold viewHold = (TradePlanViewHold) holder;
        TradePlan tradePlan = getOtherPlanItem(position);
        // The click listener set in the holder constructor reads this tag. It is set on every bind
        // because holders are reused for different plans.
        viewHold.mainContentView.setTag(tradePlan);
        // An empty logo URL shows the default avatar directly. Otherwise Glide loads the URL and
        // shows the default while loading.
        if (TextUtils.isEmpty(tradePlan.ext.logoImageUrl)) {
            viewHold.avatarView.setImageResource(R.drawable.default_avatar);
        } else {
            Glide.with(context).load(tradePlan.ext.logoImageUrl)
                    .placeholder(R.drawable.default_avatar)
                    .into(viewHold.avatarView);
        }
        // The rank is zero-based among other plans only. With a hot row, position 3 gives rank 2
        // and the third icon, while position 4 gives rank 3 and the text "4".
        int rankPosition = hasHotPlans() ? position - 1 : position;
        if (rankPosition < 3) {
            viewHold.rankView.setVisibility(View.VISIBLE);
            viewHold.rankTvView.setVisibility(View.GONE);
            viewHold.rankView.setImageResource(rankImageList.get(rankPosition));
        } else {
            viewHold.rankView.setVisibility(View.GONE);
            viewHold.rankTvView.setVisibility(View.VISIBLE);
            viewHold.rankTvView.setText(String.valueOf(rankPosition + 1));
        }
        viewHold.correntRateView.setText(tradePlan.ext.correctRate + "%");
        viewHold.planNameView.setText(tradePlan.name);
        viewHold.expectProfitView.setText(tradePlan.ext.yieldRate);
        // Every status view is hidden first because reused holders keep the visibility of their
        // previous plan. The branches below turn on only what this plan's status needs.
        viewHold.serviceHintView.setVisibility(View.GONE);
        viewHold.alreadyFinishView.setVisibility(View.GONE);
        viewHold.progressView.setVisibility(View.GONE);
        viewHold.joinedView.setVisibility(View.GONE);
        viewHold.immediatelyJoinView.setVisibility(View.GONE);

        // The bar's maximum is the plan's sellCount, and progress is set only for status 1.
        viewHold.progressView.setMax(tradePlan.ext.sellCount);

        // Status 0: a plan the user did not join shows the finished mark, and a joined plan shows
        // the ended-join icon with a gray hint.
        if (tradePlan.planStatus == 0) {
            if (!tradePlan.ext.isCurrentUserJoined) {
                viewHold.alreadyFinishView.setVisibility(View.VISIBLE);
            } else {
                viewHold.joinedView.setVisibility(View.VISIBLE);
                viewHold.joinedView.setImageResource(R.drawable.ic_already_join_end);

                viewHold.serviceHintView.setVisibility(View.VISIBLE);
                viewHold.serviceHintView.setTextColor(context.getResources().getColor(R.color.trade_plan_gray));
                viewHold.serviceHintView.setText("服务结束");
            }
        } else if (tradePlan.planStatus == 1) {
            if (tradePlan.ext.sellCount > tradePlan.entryUserCount) {
                viewHold.progressView.setVisibility(View.VISIBLE);
                viewHold.progressView.setProgress(tradePlan.entryUserCount);
            }
            if (tradePlan.ext.isCurrentUserJoined) {
                viewHold.joinedView.setVisibility(View.VISIBLE);
                viewHold.joinedView.setImageResource(R.drawable.ic_already_join);
            }
            if (tradePlan.ext.sellCount == tradePlan.entryUserCount) {
                viewHold.alreadyFinishView.setVisibility(View.VISIBLE);
            } else if (tradePlan.ext.isCurrentUserJoined) {
                viewHold.serviceHintView.setVisibility(View.VISIBLE);
                viewHold.serviceHintView.setTextColor(context.getResources().getColor(R.color.trade_plan_gray));
                viewHold.serviceHintView.setText("等待服务");
            } else {
                viewHold.immediatelyJoinView.setVisibility(View.VISIBLE);
            }
        } else if (tradePlan.planStatus == 2) {
            if (!tradePlan.ext.isCurrentUserJoined) {
                viewHold.alreadyFinishView.setVisibility(View.VISIBLE);
            } else {
                viewHold.joinedView.setVisibility(View.VISIBLE);
                viewHold.joinedView.setImageResource(R.drawable.ic_already_join);

                viewHold.serviceHintView.setVisibility(View.VISIBLE);
                viewHold.serviceHintView.setTextColor(context.getResources().getColor(R.color.trade_plan_red));
                viewHold.serviceHintView.setText("赚钱中");
            }
        }
    }

    /**
     * A null list and an empty list both mean there is no hot row.
     */
    private boolean hasHotPlans() {
        return hotPlans != null && !hotPlans.isEmpty();
    }

    @Override
    public int getItemCount() {
        // One row for all hot plans plus one per other plan, so 2 hot plans and 5 others give 6
        // items.
        int count = hasHotPlans() ? 1 : 0;
        count += tradePlans == null ? 0 : tradePlans.size();
        return count;
    }

    /**
     * Returns null when the list is null or the index is not below its size.
     */
    public TradePlan getHotPlanItem(int index) {
        return hotPlans != null && hotPlans.size() > index ? hotPlans.get(index) : null;
    }

    /**
     * Converts an adapter position to an index into tradePlans by skipping the hot row when it is
     * present.
     */
    public TradePlan getOtherPlanItem(int position) {
        position = hasHotPlans() ? position - 1 : position;
        return tradePlans != null && tradePlans.size() > position ? tradePlans.get(position) : null;
    }

    /**
     * Holder for one other-plan row. Its click listener is attached once and finds the current
     * plan through the view tag set during binding.
     */
    class TradePlanViewHold extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_rank)
        ImageView rankView;
        @InjectView(R.id.tv_rank)
        TextView rankTvView;
        @InjectView(R.id.iv_avatar)
        ImageView avatarView;
        @InjectView(R.id.tv_corrent_rate)
        TextView correntRateView;
        @InjectView(R.id.tv_plan_name)
        TextView planNameView;
        @InjectView(R.id.tv_expect_profit)
        TextView expectProfitView;
        @InjectView(R.id.iv_joined)
        ImageView joinedView;
        @InjectView(R.id.iv_already_finish)
        ImageView alreadyFinishView;
        @InjectView(R.id.tv_immediately_join)
        TextView immediatelyJoinView;
        @InjectView(R.id.tv_service_hint)
        TextView serviceHintView;
        @InjectView(R.id.pv_progress)
        TradePlanProgressView progressView;
        @InjectView(R.id.ll_main_content)
        LinearLayout mainContentView;

        public TradePlanViewHold(View itemView) {
            super(itemView);
            // Fills the annotated fields, and it must run before mainContentView is used on the
            // next line.
            ButterKnife.inject(this, itemView);
            mainContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradePlan tradePlan = (TradePlan) v.getTag();
                    if (tradePlan != null && listener != null) {
                        listener.onTradePlan(tradePlan);
                    }
                }
            });
        }
    }

    /**
     * Holder for the single hot row, which wraps a HotPlanSwitcher that shows the hot plans.
     */
    class TradeHotPlanViewHold extends RecyclerView.ViewHolder {
        @InjectView(R.id.hot_plan_switcher)
        HotPlanSwitcher hotPlanSwitcher;

        public TradeHotPlanViewHold(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            hotPlanSwitcher.setSwitcherItemClickListener(new HotPlanSwitcher.SwitcherItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Maps the switcher's item position to a plan in hotPlans, yielding null when
                    // the position is out of range.
                    TradePlan tradePlan = getHotPlanItem(position);
                }
            });
        }
    }
}
