/*
 * Lists SlideRvtemBean dial entries, each with a preview image and a send button, on top of
 * HeaderFooterAdapter, which receives the row layout in the constructor. convert binds one item
 * into that row. The preview loads through Glide with rounded corners and is hidden when the item
 * has no URL. The button reflects isClockSend: it is disabled with the sent label once the item
 * has been sent, and enabled with the send label otherwise. Taps go to OnSendClickListener with
 * the item position.
 */
package com.mirodex.qudong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wwfit.wwfit.R;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.widget.rv.BaseViewHolder;
import com.mirodex.qudong.widget.rv.HeaderFooterAdapter;

import java.util.List;

public class DialPushAdapter extends HeaderFooterAdapter<SlideRvtemBean> {
    RequestOptions requestOptions;
    private OnSendClickListener sendListener;
    @SuppressLint("CheckResult")
    public DialPushAdapter(Context context, List<SlideRvtemBean> listData) {
        super(context, listData, R.layout.layout_rv_item_dial_push);
        // RoundedCorners(30) rounds each corner with a 30-pixel radius. The disk cache call then
        // updates this same options object, which is why its return value is ignored.
        requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(30));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideRvtemBean item, final int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_clock_preview);
        Button button = (Button) helper.getView(R.id.btn_dial_push_send);
        // Only a null URL hides the preview; any other string, including an empty one, is handed
        // to Glide.
        if (item.getLeftDrawableUrl() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(item.getLeftDrawableUrl())
                    .apply(requestOptions)
                    .into(imageView);
        }
        // Every branch below sets the enabled state, the colour and the text, so a recycled row
        // never keeps another item's sent state.
        button.setVisibility(View.VISIBLE);
        if (item.isClockSend()) {
            button.setEnabled(false);
            button.setTextColor(context.getResources().getColor(R.color.color_text_map_color_off));
            button.setText(context.getResources().getString(R.string.device_dial_push_sent));
        } else {
            button.setEnabled(true);
            button.setTextColor(context.getResources().getColor(R.color.color_zdialog_positive_text));
            button.setText(context.getResources().getString(R.string.device_dial_push_send));
        }
        // The position captured here is the one from this bind; the listener is replaced each time
        // the row is rebound.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onSendClick(v, position);
                }
            }
        });
    }

    public interface OnSendClickListener {
        public void onSendClick(View view, int position);
    }

    public void setOnSendClickListener(OnSendClickListener sendListener) {
        this.sendListener = sendListener;
    }
}
