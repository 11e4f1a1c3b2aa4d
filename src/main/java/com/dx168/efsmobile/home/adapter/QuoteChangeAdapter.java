/*
 * Lists selectable quote sources by title and lets a tap move the quote connection to the tapped
 * entry. A tap turns off the debug domain and reinitialises the quote proxy. It then points the
 * quote and instrument-code domains at the item's market, calls ApiFactory.quoteChange, and
 * reconnects the proxy using the row's position as its server index. Each row shows a selected or
 * unselected check mark by comparing its position with the proxy's current server index.
 */
package com.dx168.efsmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.model.QuoteDomain;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;
import com.belromex.library.provider.serverConfig.ServerDomainFactory;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.util.ArrayList;
import java.util.List;

public class QuoteChangeAdapter extends RecyclerView.Adapter {

    private List<QuoteDomain> datas;

    private Context context;


    public QuoteChangeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void add(List<QuoteDomain> list) {
        datas.addAll(list);
        // The insert is reported starting at the old size; e.g. 2 new sources added to 4 are
        // reported at index 4 with count 2.
        notifyItemRangeInserted(datas.size() - list.size(), list.size());
    }

    public void refresh(List<QuoteDomain> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ColumnViewHolder vh = new ColumnViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quote_change_list_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final QuoteDomain item = datas.get(position);
        ColumnViewHolder holder = ((ColumnViewHolder) viewHolder);

        holder.title.setText(item.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Domain.setIsDebug(false);
                QuoteProxy.getInstance().initProxy(context, false, true);
                ServerDomainFactory.getDomain(false).put(ServerDomainType.QUOTES, item.quoteMarket);
                // The instrument-code domain is the market value with a trailing slash appended.
                ServerDomainFactory.getDomain(false).put(ServerDomainType.INST_CODE, item.quoteMarket + "/");
                ApiFactory.quoteChange();

                // The row position serves as the proxy's server index, so this list must be in the
                // same order as the proxy's servers.
                QuoteProxy.getInstance().resetWithServerIndex(position);
                QuoteProxy.getInstance().connect(true);

                // Redraws every row so the check mark moves from the old selection to the new one.
                notifyDataSetChanged();
            }
        });
        ((ColumnViewHolder) viewHolder).img_check.setBackgroundResource(position == QuoteProxy.getInstance().getCurrentServerIndex() ?
                R.drawable.quote_change_select : R.drawable.quote_change_unselect);
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }


    /**
     * Its fields are filled in the constructor by ButterKnife.inject, so quote_change_list_item
     * must contain both ids.
     */
    class ColumnViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        public TextView title;

        @InjectView(R.id.img_check)
        ImageView img_check;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
