// Stand-in for EasyRecyclerView's BaseViewHolder (not served by any registry): only what this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A holder whose item view is inflated from a layout; subclasses fill it in setData. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** Position of this holder's item in the adapter's data list. */
    protected int getDataPosition() {
        // This returns the adapter position as it is, while the library subtracts the adapter's
        // header count, since it has header rows that this stub lacks.
        return getAdapterPosition();
    }
}
