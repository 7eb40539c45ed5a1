/*
 * Backs a RecyclerView with a list plus at most one trailing footer view. Positions below
 * data.size() are item rows, which the subclass binds in convert. The position equal to
 * data.size() is the footer, set with addFooterView. Item holders get their click listener once,
 * at creation, and a click reads the holder's current adapter position, so rows that moved or
 * shifted report their present index.
 */
package com.mirodex.qudong.widget.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter that inflates one row layout per item and hands each row to convert, with an optional
 * footer view after the last item. Row clicks report the item's position in the list.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context context;
    /**
     * This is the caller's list. The item count and view types are read from it on every call, so
     * the caller must notify the adapter after changing it.
     */
    protected List<T> data;
    private final int layoutRes;
    private View footerView;
    private OnItemClickListener itemClickListener;

    public HeaderFooterAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public void addFooterView(View footer) {
        // There is a single footer slot, so a new view replaces the old one. Passing null removes
        // the footer, because getItemCount adds one only for a non-null footer.
        footerView = footer;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is the caller's own view, not an inflated layout, so onBindViewHolder
            // does nothing for it.
            return new BaseViewHolder(footerView);
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION is reported for a holder that was removed or whose layout is
                // pending, so clicks in that state are dropped.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(HeaderFooterAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Footer positions are skipped: with 3 items and a footer, position 3 has no data entry to
        // pass to convert.
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, data.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
