/*
 * Shows a list of QHCompany values in a RecyclerView, one row each with the company name, a logo
 * chosen per company and a check mark on the selected one. The caller passes the list in,
 * registers an item click listener, and calls setCheckCompany to move the mark, which redraws
 * every row. getItem maps a position back to its company. Clicks report only the row view, so the
 * listener must work out the position itself.
 */
package com.dx168.efsmobile.trade.login.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.trade.model.e.QHCompany;

import java.util.ArrayList;

public class ChooseCompanyAdapter extends RecyclerView.Adapter {
    private ArrayList<QHCompany> mCompanies;
    /**
     * Selected company, compared by identity in onBindViewHolder; it stays null until
     * setCheckCompany receives a non-null value, so at first no row is marked.
     */
    private QHCompany mCheckCompany;

    public ChooseCompanyAdapter(ArrayList<QHCompany> companies) {
        this.mCompanies = companies;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Public and nullable; rows ignore clicks while it is unset.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_company, parent, false);
        final ChooseCompanyAdapter.ChooseMarketViewHolder holder = new ChooseCompanyAdapter.ChooseMarketViewHolder(view);

        // Attached once per created row, not per bind, and passes on only the clicked view.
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
        ChooseCompanyAdapter.ChooseMarketViewHolder viewHolder = (ChooseCompanyAdapter.ChooseMarketViewHolder) holder;
        final QHCompany company = mCompanies.get(position);
        viewHolder.tvName.setText(company.getCompanyName());

        // Switching on company means QHCompany is an enum; only these five constants set a logo.
        switch(company){
            case GF:
                viewHolder.ivLogo.setImageResource(R.drawable.icon_company_gf);
                break;
            case RD:
                viewHolder.ivLogo.setImageResource(R.drawable.icon_company_rd);
                break;
            case DZ:
                viewHolder.ivLogo.setImageResource(R.drawable.icon_company_dz);
                break;
            case BH:
                viewHolder.ivLogo.setImageResource(R.drawable.icon_company_bh);
                break;
            case YH:
                viewHolder.ivLogo.setImageResource(R.drawable.icon_company_yh);
                break;
        }

        // For enum constants == matches equals; e.g. with mCheckCompany set to RD only the RD row
        // shows the check, and the others are GONE so they take no space.
        viewHolder.ivCheck.setVisibility( mCompanies.get(position) == mCheckCompany? View.VISIBLE : View.GONE);
    }

    public QHCompany getItem(int positon) {
        // Returns null only when no list was given; an out-of-range position still throws from
        // ArrayList.get.
        return mCompanies == null ? null : mCompanies.get(positon);
    }

    @Override
    public int getItemCount() {
        return mCompanies == null ? 0 : mCompanies.size();
    }

    public void setCheckCompany(QHCompany company) {
        // A null argument is ignored, so the mark cannot be cleared this way; a non-null one
        // rebinds every row, removing the old mark and showing the new one.
        if (company != null) {
            mCheckCompany = company;
            notifyDataSetChanged();
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ChooseMarketViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_logo)
        ImageView ivLogo;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_check)
        ImageView ivCheck;

        public ChooseMarketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
