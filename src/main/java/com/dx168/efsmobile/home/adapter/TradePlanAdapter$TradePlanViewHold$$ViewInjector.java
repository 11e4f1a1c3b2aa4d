/*
 * Fills the views of a TradePlanAdapter plan row holder from an inflated row. inject looks up each
 * required view by id under the given source, casts it to the holder field's type and assigns it.
 * reset sets those same twelve fields back to null. TradePlanViewHold calls ButterKnife.inject in
 * its constructor, and that fills the fields through this class before the holder attaches its
 * click listener.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.widget.TradePlanProgressView;

public class TradePlanAdapter$TradePlanViewHold$$ViewInjector
{
    /**
     * Each lookup passes the field's name so that a view missing from the layout fails with a
     * message naming the field. The casts assume the layout ids point at views of the matching
     * classes.
     */
    public static void inject(ButterKnife.Finder finder, final TradePlanAdapter.TradePlanViewHold target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.ll_main_content, "field \'mainContentView\'");
        target.mainContentView = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.iv_avatar, "field \'avatarView\'");
        target.avatarView = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_rank, "field \'rankView\'");
        target.rankView = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_rank, "field \'rankTvView\'");
        target.rankTvView = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_corrent_rate, "field \'correntRateView\'");
        target.correntRateView = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_plan_name, "field \'planNameView\'");
        target.planNameView = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_expect_profit, "field \'expectProfitView\'");
        target.expectProfitView = (TextView) view;

        view = finder.findRequiredView(source, R.id.iv_joined, "field \'joinedView\'");
        target.joinedView = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_already_finish, "field \'alreadyFinishView\'");
        target.alreadyFinishView = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_immediately_join, "field \'immediatelyJoinView\'");
        target.immediatelyJoinView = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_service_hint, "field \'serviceHintView\'");
        target.serviceHintView = (TextView) view;

        view = finder.findRequiredView(source, R.id.pv_progress, "field \'progressView\'");
        target.progressView = (TradePlanProgressView) view;
    }

    /**
     * Clears exactly the fields inject assigned, so the holder stops referencing views of a layout
     * it no longer uses.
     */
    public static void reset(TradePlanAdapter.TradePlanViewHold target)
    {
        target.mainContentView = null;
        target.avatarView = null;
        target.rankView = null;
        target.rankTvView = null;
        target.correntRateView = null;
        target.planNameView = null;
        target.expectProfitView = null;
        target.joinedView = null;
        target.alreadyFinishView = null;
        target.immediatelyJoinView = null;
        target.serviceHintView = null;
        target.progressView = null;
    }
}
