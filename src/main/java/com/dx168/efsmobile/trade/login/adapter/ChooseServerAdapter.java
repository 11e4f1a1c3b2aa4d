/*
 * Shows the available TradeDomain servers as RecyclerView rows, each a single name label. The
 * selected index is fixed at construction; the row at that index gets the selected text color and
 * the others the normal one. Row clicks go to an optional listener, which receives only the
 * clicked view.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.trade.model.TradeDomain;

import java.util.List;

public class ChooseServerAdapter extends RecyclerView.Adapter {

    private List<TradeDomain> domains;
    /**
     * Position of the selected domain in the list; a value outside 0..size-1 leaves every row in
     * the normal color. No setter exists here, so changing the selection needs a new adapter.
     */
    private int chechIndex;
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ChooseServerAdapter(List<TradeDomain> domains, int chechIndex) {
        this.domains = domains;
        this.chechIndex = chechIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_trade_server, parent, false);
        RecyclerView.ViewHolder holder = new ChooseServerViewHolder(view);

        // Set once per created row; while the listener is null, clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseServerViewHolder serverViewHolder = (ChooseServerViewHolder)holder;
        TradeDomain tradeDomain = domains.get(position);
        // A row without a title gets "专线" plus its 1-based position, so an untitled row at
        // position 0 reads "专线1".
        serverViewHolder.tvName.setText(TextUtils.isEmpty(tradeDomain.title) ? "专线" + (position+1) : tradeDomain.title);
        Resources res = serverViewHolder.tvName.getResources();
        // The color is set on every bind, either selected or normal, so a recycled row never keeps
        // an earlier highlight.
        serverViewHolder.tvName.setTextColor(position == chechIndex ? res.getColor(R.color.choose_server_text_selected) : res.getColor(R.color.choose_server_text_normal));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return domains == null ? 0: domains.size();
    }

    class ChooseServerViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        public ChooseServerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
