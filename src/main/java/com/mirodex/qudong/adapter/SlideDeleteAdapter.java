/*
 * Binds SlideRvtemBean items into rows of layout_rv_item_slide_dele: a delete control, an optional
 * left image, three text fields, an optional switch and an optional right icon. heightType from
 * the constructor sets the row height to 60 dp for TYPE_SMALL or 90 dp for TYPE_LARGE. Each
 * optional part has its visibility reset on every bind: GONE when its data is absent, shown and
 * filled otherwise. Delete taps, switch changes and right-icon taps go, with the row position, to
 * three optional listeners set through their setters.
 */
package com.mirodex.qudong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.DensityUtils;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.widget.rv.BaseViewHolder;
import com.mirodex.qudong.widget.rv.HeaderFooterAdapter;

import java.util.List;

import logging.LogUtils;

public class SlideDeleteAdapter extends HeaderFooterAdapter<SlideRvtemBean> {

    public final static int TYPE_SMALL = 0;
    public final static int TYPE_LARGE = 1;

    /**
     * Any value other than the two constants leaves the height from the layout unchanged.
     */
    private int heightType = TYPE_SMALL;
    private OnSlideDeleteClickListener deleteListener;
    private OnSwitchCheckedListener switchListener;
    private OnRightIconClickListener rightIconListener;

    public SlideDeleteAdapter(Context context, List<SlideRvtemBean> listData, int heightTpe) {
        super(context, listData, R.layout.layout_rv_item_slide_dele);
        this.heightType = heightTpe;
    }

    @Override
    protected void convert(BaseViewHolder holder, SlideRvtemBean item, final int position) {
        final View dragView = holder.getView(R.id.ll_rv_item_slide_root);
        ViewGroup.LayoutParams params = dragView.getLayoutParams();
        // The dp value is converted to pixels by DensityUtils.dp2px before it becomes the height.
        if (heightType == TYPE_LARGE) {
            params.height = DensityUtils.dp2px(context, 90);
        } else if (heightType == TYPE_SMALL) {
            params.height = DensityUtils.dp2px(context, 60);
        }
        // Writing the params back is what applies the changed height to the view.
        dragView.setLayoutParams(params);
        View view = holder.getView(R.id.tv_delete);
        // The position is stored as a tag on every bind, and the handler reads the tag instead of
        // capturing the position. That lets the single listener report the row's latest position
        // after rebinding.
        view.setTag(position);
        // Installs the delete handler only once per view, instead of on every bind of a recycled
        // row.
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(v, (int)v.getTag());
                    }
                }
            });
        }
        // A missing drawable hides the left image here, but the URL check below can still show it.
        if (item.getLeftDrawable() == null) {
            ((ImageView) holder.getView(R.id.iv_item_left)).setVisibility(View.GONE);
        } else {
            ((ImageView) holder.getView(R.id.iv_item_left)).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_item_left)).setImageDrawable(item.getLeftDrawable());
        }
        // This check runs after the drawable check. A URL overrides the drawable, and a null URL
        // hides the left image only when no drawable was set.
        if (item.getLeftDrawableUrl() == null && item.getLeftDrawable() == null) {
            ((ImageView) holder.getView(R.id.iv_item_left)).setVisibility(View.GONE);
        } else if (item.getLeftDrawableUrl() != null) {
            ((ImageView) holder.getView(R.id.iv_item_left)).setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getLeftDrawableUrl())
                    .into((ImageView) holder.getView(R.id.iv_item_left));
        }
        // A null or empty title hides its view; the two summaries below follow the same rule.
        if (TextUtils.isEmpty(item.getLeftTitle())) {
            ((TextView) holder.getView(R.id.tv_item_left_title)).setVisibility(View.GONE);
        } else {
            ((TextView) holder.getView(R.id.tv_item_left_title)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_item_left_title)).setText(item.getLeftTitle());
        }
        if (TextUtils.isEmpty(item.getLeftSummary())) {
            ((TextView) holder.getView(R.id.tv_item_left_lable)).setVisibility(View.GONE);
        } else {
            ((TextView) holder.getView(R.id.tv_item_left_lable)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_item_left_lable)).setText(item.getLeftSummary());
        }
        if (TextUtils.isEmpty(item.getRightSummary())) {
            ((TextView) holder.getView(R.id.tv_item_right_title)).setVisibility(View.GONE);
        } else {
            ((TextView) holder.getView(R.id.tv_item_right_title)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_item_right_title)).setText(item.getRightSummary());
        }
        // Logs the position and the switch flag on each bind.
        LogUtils.debug("qslRV", "=====" + position + "==" + item.isShowSwitch());
        // Only the shown branch attaches a listener, and it does so after setChecked. The hidden
        // branch clears the listener, so a hidden switch reports nothing.
        if (item.isShowSwitch()) {
            ((Switch) holder.getView(R.id.sw_item_right_switch)).setVisibility(View.VISIBLE);
            // The old listener is dropped first, so setting a reused row's state reports nothing.
            ((Switch) holder.getView(R.id.sw_item_right_switch)).setOnCheckedChangeListener(null);
            ((Switch) holder.getView(R.id.sw_item_right_switch)).setChecked(item.isSwitchOn());
            ((Switch) holder.getView(R.id.sw_item_right_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (switchListener != null) {
                        // The position comes from the bind that attached this listener.
                        switchListener.onCheckedChanged(buttonView, isChecked, position);
                    }
                }
            });
        } else {
            ((Switch) holder.getView(R.id.sw_item_right_switch)).setOnCheckedChangeListener(null);
            ((Switch) holder.getView(R.id.sw_item_right_switch)).setVisibility(View.GONE);
        }
        // A shown right icon gets a fresh click listener on each bind, carrying that bind's
        // position.
        if (item.getRightDrawable() == null) {
            ((ImageView) holder.getView(R.id.iv_item_right)).setVisibility(View.GONE);
        } else {
            ((ImageView) holder.getView(R.id.iv_item_right)).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_item_right)).setImageDrawable(item.getRightDrawable());
            ((ImageView) holder.getView(R.id.iv_item_right)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightIconListener != null) {
                        rightIconListener.onRightIconClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Reports the new checked state together with the row position it belongs to.
     */
    public interface OnSwitchCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
    }

    public void setOnSwitchCheckedListener(OnSwitchCheckedListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface OnSlideDeleteClickListener {
        public void onDeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnSlideDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnRightIconClickListener {
        public void onRightIconClick(View view, int position);
    }

    public void setOnRightIconClickListener(OnRightIconClickListener iconClickListener) {
        this.rightIconListener = iconClickListener;
    }
}
