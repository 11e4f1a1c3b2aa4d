/*
 * Supplies rows for a RecyclerView that lists bank entries, each row showing a name and a logo.
 * Each item view gets a click listener that passes the tapped view to an optional
 * OnItemClickListener. Binding shows the bank name when there is one and chooses the logo by
 * matching substrings of that name. Without a name it shows the formatted account number.
 */
package com.dx168.efsmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.trade.model.QHBankInfo;

import java.util.ArrayList;

public class ChooseBankAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list gives zero items and makes getItem return null.
     */
    private ArrayList<QHBankInfo> mBanks;

    /**
     * Optional; clicks are ignored while it is null.
     */
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ChooseBankAdapter(ArrayList<QHBankInfo> banks) {
        mBanks = banks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the view is not attached, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_bank, parent, false);
        RecyclerView.ViewHolder viewHolder = new ChooseMarketViewHolder(view);

        // The listener reads mOnItemClickListener at click time, so a listener set after rows
        // exist still receives their clicks.
        view.setOnClickListener(ChooseBankAdapter$$Lambda$1.lambdaFactory$(this));
        return viewHolder;
    }

    /**
     * Hands the listener the clicked item view, not an adapter position.
     */
    static void _lambda$onCreateViewHolder$0(ChooseBankAdapter adapter, View v) {
        if (adapter.mOnItemClickListener != null) {
            adapter.mOnItemClickListener.onItemClick(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ChooseMarketViewHolder.
        ChooseMarketViewHolder chooseMarketViewHolder = (ChooseMarketViewHolder) holder;
        QHBankInfo bankInfo = mBanks.get(position);
        // With an empty or null name the row shows the formatted bank account and this method
        // leaves the logo untouched.
        if (TextUtils.isEmpty(bankInfo.BankName)) {
            chooseMarketViewHolder.tvName.setText(TransferHelper.getFormatBankAccount(bankInfo.BankAccount));
        } else {
            chooseMarketViewHolder.tvName.setText(bankInfo.BankName);
            // Checks run in order and the first matching substring wins; a name that matches none
            // gets the default logo.
            if (bankInfo.BankName.contains("工商")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_gs);
            } else if (bankInfo.BankName.contains("建设")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_js);
            } else if (bankInfo.BankName.contains("交通")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_jt);
            } else if (bankInfo.BankName.contains("农业")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_ny);
            } else if (bankInfo.BankName.contains("平安")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_pa);
            } else if (bankInfo.BankName.contains("浦发")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_pf);
            } else if (bankInfo.BankName.contains("兴业")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_xy);
            } else if (bankInfo.BankName.contains("招商")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_zs);
            } else if (bankInfo.BankName.contains("中国银")) {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_zg);
            } else {
                chooseMarketViewHolder.ivLogo.setImageResource(R.drawable.icon_bank_default);
            }
        }
    }

    public QHBankInfo getItem(int positon){
        // Returns null for a null list, but an out-of-range position still throws from get.
        return mBanks == null ? null : mBanks.get(positon);
    }

    @Override
    public int getItemCount() {
        return mBanks == null ? 0 : mBanks.size();
    }

    class ChooseMarketViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_logo)
        ImageView ivLogo;
        @InjectView(R.id.tv_name)
        TextView tvName;

        public ChooseMarketViewHolder(View itemView) {
            super(itemView);
            // Assigns ivLogo and tvName before onBindViewHolder uses them.
            ButterKnife.inject(this, itemView);
        }
    }
}
