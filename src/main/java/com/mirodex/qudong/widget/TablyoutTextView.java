/*
 * A TextView that restyles itself whenever its selected state changes. When selected it grows,
 * turns bold and takes the selected colour; otherwise it returns to the smaller, regular,
 * unselected style.
 */
package com.mirodex.qudong.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;

/**
 * 自定义的TextView 可以实现更多的细节
 */
@SuppressLint("AppCompatCustomView")
public class TablyoutTextView extends TextView {
    private Context context;

    public TablyoutTextView(Context context) {
        super(context);
        this.context = context;
    }

    public TablyoutTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TablyoutTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The superclass call runs first, so the view's selected state is updated before the text is
     * restyled. Sizes are passed through setTextSize(float), which treats them as sp, so the view
     * switches between 19sp and 16sp.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setTextSize(19);//此处更改字体大小
            setTextColor(context.getResources().getColor(R.color.color_stl_text_select));
            getPaint().setFakeBoldText(true);//加粗
        } else {
            setTextSize(16);
            getPaint().setFakeBoldText(false);//取消加粗
            setTextColor(context.getResources().getColor(R.color.color_stl_text_unselect));
        }

    }
}
