/*
 * Lists futures companies in a RecyclerView, one row per QHCompany in the list given to the
 * constructor. getItemViewType picks a login row or a detail row from each company's isLogin flag,
 * and onCreateViewHolder builds the matching holder. onBindViewHolder fills the row's text and
 * attaches click listeners. Every button tap goes to the one OnListItemClickListener with the
 * tapped view and that row's company.
 */
package com.dx168.efsmobile.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.e.QHCompany;

import java.util.List;

public class FutureAccountManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<QHCompany> mDataList;
    private OnListItemClickListener mOnListItemClickListener;

    /**
     * Row type codes returned by getItemViewType: 0 for a company not yet logged in, 1 for a
     * logged-in company showing account details.
     */
    public interface TYPE {
        int type_login = 0;
        int type_detail = 1;
    }

    public interface OnListItemClickListener {
        void onListItemClick(View view, QHCompany company);
    }

    /**
     * Must be set before any row button is tapped, since each click handler calls this listener
     * directly.
     */
    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.mOnListItemClickListener = onListItemClickListener;
    }

    public FutureAccountManageAdapter(Context context, List<QHCompany> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Both layouts are inflated on every call, and only the holder matching viewType is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contact1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_future_account_mananer_login, parent, false);
        RecyclerView.ViewHolder loginHolder = new FutureAccountLoginHolder(contact1);

        View contact2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_future_account_manage, parent, false);
        RecyclerView.ViewHolder detailHolder = new FutureAccountDetailHolder(contact2);

        // Compares against the literal 0, which equals TYPE.type_login; any other value, such as
        // 1, yields the detail holder.
        return viewType == 0 ? loginHolder : detailHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the position, decides which views are filled, so this branch
        // depends on getItemViewType and onCreateViewHolder agreeing.
        if (holder instanceof FutureAccountDetailHolder) {
            FutureAccountDetailHolder detailHolder = (FutureAccountDetailHolder) holder;
            //期货公司名称
            detailHolder.mTradeType.setText(mDataList.get(position).getCompanyName());
            //交易账户名称
            detailHolder.mTvTradeAccount.setText("交易账号：" + TradeHelper.getLoginAccount(mContext));
            // Both password buttons report to the same listener with the same company; the
            // listener tells them apart by the view it receives.
            detailHolder.mBtnModifyFundPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound, so a tap reports the company
                    // that was at that index at bind time.
                    mOnListItemClickListener.onListItemClick(view, mDataList.get(position));
                }
            });
            detailHolder.mBtnModifyTradePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnListItemClickListener.onListItemClick(view, mDataList.get(position));
                }
            });
        } else if (holder instanceof FutureAccountLoginHolder) {
            FutureAccountLoginHolder loginHolder = (FutureAccountLoginHolder) holder;
            // A login row shows only the company name; the account text is used only on detail
            // rows.
            loginHolder.mTvName.setText(mDataList.get(position).getCompanyName());
            loginHolder.mBtnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnListItemClickListener.onListItemClick(view, mDataList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return mDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a company with isLogin true gives 1 and gets a detail row, while isLogin false
        // gives 0 and gets a login row.
        return mDataList.get(position).isLogin ? TYPE.type_detail : TYPE.type_login;
    }


    /**
     * Fields are filled by ButterKnife.inject in the constructor, so they are set before the
     * adapter ever binds this holder.
     */
    class FutureAccountLoginHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.btn_login)
        Button mBtnLogin;

        public FutureAccountLoginHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the four views of a logged-in row; inject runs in the constructor, so the fields are
     * ready once the holder exists.
     */
    class FutureAccountDetailHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.trade_type)
        TextView mTradeType;
        @InjectView(R.id.tv_trade_account)
        TextView mTvTradeAccount;
        @InjectView(R.id.btn_modify_trade_pwd)
        Button mBtnModifyTradePwd;
        @InjectView(R.id.btn_modify_fund_pwd)
        Button mBtnModifyFundPwd;

        public FutureAccountDetailHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
