/*
 * Binds DetailsRvBean entries to rows of adapter_item_details. The int type given to the
 * constructor stays fixed for the adapter. It chooses both the default left icon in
 * getTypeDrawable and whether the summary label sits above or below. It is separate from
 * RecyclerView's own view type, which onCreateViewHolder ignores. The left image comes from a URL
 * through Glide when one is set, else from the bean's bitmap, else from the type icon. setItems
 * swaps the whole list; row clicks are reported by position to an optional OnItemClickListener.
 */
package com.mirodex.qudong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wwfit.wwfit.R;
import com.mirodex.qudong.bean.DetailsRvBean;

import java.util.List;

import logging.LogUtils;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {

    private List<DetailsRvBean> items;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One options object is reused for every Glide load; DiskCacheStrategy.ALL keeps both the
     * original and the decoded image on disk.
     */
    RequestOptions requestOptions;
    /**
     * Values 0 to 6 pick icons in getTypeDrawable; 6 also moves the summary text under the value.
     */
    private int viewType;
    public DetailsAdapter(List<DetailsRvBean> items, Context context, int type) {
        this.items = items;
        this.context = context;
        this.viewType = type;
        this.inflater = LayoutInflater.from(context);
        this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DetailsRvBean detailsRvBean = items.get(position);
        LogUtils.debug("qsltest", "=onBindViewHolder=detailsRvBean="+detailsRvBean+"=type="+viewType);
        // For a null entry nothing is bound, so the row keeps whatever views and click handler its
        // previous bind set.
        if (detailsRvBean != null) {
            if (TextUtils.isEmpty(detailsRvBean.getLeftDrawableUrl())) {
                // Clearing cancels any Glide load still pending for this recycled ImageView, so a
                // late image from an earlier row cannot replace the bitmap or icon set just below.
                Glide.with(context).clear(holder.leftImage);
                if (detailsRvBean.getLeftBitmap() == null) {
                    holder.leftImage.setImageDrawable(getTypeDrawable());
                } else {
                    holder.leftImage.setImageBitmap(detailsRvBean.getLeftBitmap());
                }
            } else {
                // Glide decodes the URL as a bitmap and fills the view asynchronously when the
                // load finishes.
                Glide.with(context)
                        .asBitmap()
                        .load(detailsRvBean.getLeftDrawableUrl())
                        .apply(requestOptions)
                        .into(holder.leftImage);
            }
            // The check mark uses GONE when unchecked, so it takes no space in the row.
            if (detailsRvBean.getCheck()) {
                holder.rightCheck.setVisibility(View.VISIBLE);
                holder.rightCheck.setBackground(context.getResources().getDrawable(R.drawable.ic_vector_check));
            } else {
                holder.rightCheck.setVisibility(View.GONE);
            }
            // A null or empty value hides its view instead of leaving a blank line; the time below
            // follows the same rule.
            if (TextUtils.isEmpty(detailsRvBean.getValue())) {
                holder.valueView.setVisibility(View.GONE);
            } else {
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueView.setText(detailsRvBean.getValue());
            }
            if (TextUtils.isEmpty(detailsRvBean.getTime())) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(detailsRvBean.getTime());
            }
            // adapter_item_details 下面的 label
            if (viewType == 6) {//如果是运动详情里面的label,则在下面显示，上面不显示
                holder.summaryUnderView.setText(detailsRvBean.getValueSummary());
                holder.summaryView.setVisibility(View.GONE);
                holder.summaryUnderView.setVisibility(View.VISIBLE);
            } else {//否则就在上面显示，下面不显示
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryUnderView.setVisibility(View.GONE);
            }
            // This runs after the placement above, so it only hides or fills the upper label.
            // Example: type 2 with an empty summary shows the upper label at first, then hides it
            // here. Type 6 with a summary puts the text below; the upper label gets the text too
            // but stays GONE.
            if (TextUtils.isEmpty(detailsRvBean.getValueSummary())) {//如果没有就不显示
                holder.summaryView.setVisibility(View.GONE);
            } else {
                holder.summaryView.setText(detailsRvBean.getValueSummary());
            }
            // A new listener is set on each bind and captures the position of that bind; setItems
            // redraws all rows, which rebinds them with their new positions.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(position);
                }
            });
        }
    }

    public class DetailsViewHolder extends RecyclerView.ViewHolder {

        TextView timeView, valueView, summaryView, summaryUnderView;
        ImageView leftImage, rightCheck;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_rv_details_value);
            summaryView = itemView.findViewById(R.id.iv_rv_details_summary);
            timeView = itemView.findViewById(R.id.iv_rv_details_times);
            summaryUnderView = itemView.findViewById(R.id.tv_rv_details_summary_under);
            leftImage = itemView.findViewById(R.id.iv_rv_details);
            rightCheck = itemView.findViewById(R.id.iv_rv_right_image);
        }

    }

    /**
     * Replaces the list reference and redraws every row; a null list is allowed because
     * getItemCount then returns 0.
     */
    public void setItems(List<DetailsRvBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailsViewHolder holder = null;
        View v = null;

        // Every row uses the same layout, whatever viewType RecyclerView passes in.
        v = this.inflater.inflate(R.layout.adapter_item_details, parent, false);
        holder = new DetailsViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        if(items == null)
            return 0;
        return items.size();
    }

    /**
     * Picks the fallback left icon from the fixed type: 0, 1 and any unlisted value give the step
     * shape, 2 the heart_rate shape, 3 the press shape, 4 the immunity shape, 5 the temperature
     * shape and 6 the gps_run vector.
     */
    private Drawable getTypeDrawable() {
        //根据类型返回左侧默认图标
        Drawable drawable = null;
        if (viewType == 0) {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_step);
        } else if (viewType == 1) {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_step);
        } else if (viewType == 2) {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_heart_rate);
        } else if (viewType == 3) {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_press);
        } else if (viewType == 4) {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_immunity);
        } else if (viewType == 5) {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_temperature);
        } else if (viewType == 6) {
            drawable = context.getResources().getDrawable(R.drawable.ic_vector_rv_gps_run_iv);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_step);
        }
        return drawable;
    }
}
