/*
 * Shows RecyclerViewBean entries as rows with a title, a value and an icon. The layoutType passed
 * to the constructor picks the layout once for all rows: 110002 inflates the horizontal layout,
 * and any other value inflates the grid layout. ItemViewHolder looks up the same view IDs
 * whichever layout was inflated. Binding sets only text and a drawable and attaches no click
 * handling.
 */
package com.mirodex.qudong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wwfit.wwfit.R;
import com.mirodex.qudong.bean.RecyclerViewBean;

import java.util.List;

public class ItemGridAdapter extends RecyclerView.Adapter<ItemGridAdapter.ItemViewHolder> {

    private List<RecyclerViewBean> items;
    private Context context;
    private LayoutInflater inflater;
    // 110002 为横向布局, 其余为网格布局
    private int layoutType = 110003;

    public ItemGridAdapter(List<RecyclerViewBean> itemList, Context context, int layoutType) {
        this.items = itemList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutType = layoutType;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getTitleString());
        holder.valueView.setText(items.get(position).getValueString());
        holder.iconView.setImageDrawable(items.get(position).getImgDrawable());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView's viewType is ignored; only the adapter-wide layoutType decides.
        if (layoutType == 110002) {
            return new ItemViewHolder(inflater.inflate(R.layout.layout_rv_item_horizontal, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.layout_rv_item_grid, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list simply shows no rows.
        if(items == null)
            return 0;
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;
        ImageView iconView;
        ImageView rightIcon;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.iv_title_layout_grid_rv_itme);
            valueView = itemView.findViewById(R.id.iv_value_layout_grid_rv_itme);
            iconView = itemView.findViewById(R.id.iv_layout_grid_rv_itme);
            // onBindViewHolder never touches rightIcon; it is reachable only through getRightIcon
            // and setRightIcon.
            rightIcon = itemView.findViewById(R.id.iv_right_rv_item_horizontal);
        }

        public ImageView getRightIcon() {
            return rightIcon;
        }

        /**
         * Replacing this field does not change the view that is inside the row's layout.
         */
        public void setRightIcon(ImageView rightIcon) {
            this.rightIcon = rightIcon;
        }
    }
}
