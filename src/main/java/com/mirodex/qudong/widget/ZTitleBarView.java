/*
 * Implements a title bar inflated from z_titlebar_item with a back icon, left title, right icon,
 * right text and right switch, each configured once from XML attributes in the constructor. Parts
 * whose drawable is null or whose text is empty are hidden, and the bar background and title
 * colour fall back to resource colours. User actions go out through two listeners:
 * OnTitleBarClickListener for the back area, right area and switch, and
 * OnTitleBarTextClickListener for the right text. Both listeners are read at event time, so they
 * can be set or replaced after construction.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wwfit.wwfit.R;


public class ZTitleBarView extends RelativeLayout {

    /**
     * These views are found once in the constructor from the inflated layout. The click targets
     * are backLayout and rightLayout rather than the icons themselves.
     */
    ImageView backIcon;
    TextView leftTitle;
    TextView rightText;
    ImageView rightIcon;
    Switch rightSwitch;
    RelativeLayout backLayout;
    RelativeLayout titleBarLayout;
    LinearLayout rightLayout;
    /**
     * These are public and also have setters; when a listener is null, its events are ignored.
     */
    public OnTitleBarClickListener listener;
    public OnTitleBarTextClickListener textClickListener;

    public ZTitleBarView(Context context) {
        // Both shorter constructors chain to the three-argument one, so every instance reads
        // attributes; with null attrs, every default applies.
        this(context, null);
    }

    public ZTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.z_titlebar_item, this, true);
        backIcon = view.findViewById(R.id.iv_titlebar_back);
        leftTitle = view.findViewById(R.id.tv_titlebar_left_title);
        rightText = view.findViewById(R.id.tv_titlebar_right);
        rightIcon = view.findViewById(R.id.iv_titlebar_right);
        rightSwitch = view.findViewById(R.id.sw_titlebar_right);
        backLayout = view.findViewById(R.id.rl_titlebar_back);
        titleBarLayout = view.findViewById(R.id.rl_titlebar);
        rightLayout = view.findViewById(R.id.ll_titlebar_right);
        // Indices are positions in R.styleable.ZTitleBarView. The background defaults to
        // color_app_title_bar and the title colour to black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZTitleBarView);
        Drawable backIconDrawable = typedArray.getDrawable(R.styleable.ZTitleBarView_tb2_back_icon);
        String leftTitleStr = typedArray.getString(R.styleable.ZTitleBarView_tb3_left_title);
        String rightTextStr = typedArray.getString(R.styleable.ZTitleBarView_tb5_right_text);
        Drawable rightIconDrawable = typedArray.getDrawable(R.styleable.ZTitleBarView_tb4_right_icon);
        Drawable rightTextBackground = typedArray.getDrawable(R.styleable.ZTitleBarView_tb6_right_text_background);
        int titleBarBackgroundColor = typedArray.getColor(R.styleable.ZTitleBarView_tb0_bg_color, context.getResources().getColor(R.color.color_app_title_bar));
        int leftTitleTextColor = typedArray.getColor(R.styleable.ZTitleBarView_tb1_left_title_text_color, context.getResources().getColor(R.color.black));
        boolean titleBarShowRightSwitch = typedArray.getBoolean(R.styleable.ZTitleBarView_tb7_show_right_switch, false);
        titleBarLayout.setBackgroundColor(titleBarBackgroundColor);
        if (backIconDrawable != null) {
            backIcon.setVisibility(VISIBLE);
            backIcon.setImageDrawable(backIconDrawable);
        } else {
            backIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(leftTitleStr)) {
            leftTitle.setVisibility(VISIBLE);
            leftTitle.setText(leftTitleStr);
            // The XML title colour is applied only here, when a title is present. A title first
            // given through setLeftTitleText keeps the layout's own text colour.
            leftTitle.setTextColor(leftTitleTextColor);
        } else {
            leftTitle.setVisibility(GONE);
        }
        if (rightIconDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(rightIconDrawable);
        }else{
            rightIcon.setVisibility(GONE);
        }
        if (titleBarShowRightSwitch) {
            rightSwitch.setVisibility(VISIBLE);
        } else {
            rightSwitch.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(rightTextStr)) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(rightTextStr);
            // The background drawable is applied only when the text is shown. It may be null,
            // which clears any background the layout gave the view.
            rightText.setBackground(rightTextBackground);
        }else{
            rightText.setVisibility(GONE);
        }
        // A tap anywhere in the back area, not just on the icon, reaches onBackClick.
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackClick();
            }
        });
        // Taps on the right area call onRightClick. The right text has its own click handler
        // below, which goes to the separate text listener.
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightClick();
            }
        });
        // Every change to the switch's checked state is reported through onRightSwitchChanged,
        // including changes made in code.
        rightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) listener.onRightSwitchChanged(isChecked);
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textClickListener != null) textClickListener.onRightTextClick();
            }
        });
        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Null or empty text hides the title; any other text is set and shown.
     */
    public void setLeftTitleText(String leftTitleText) {
        if (TextUtils.isEmpty(leftTitleText)) {
            leftTitle.setVisibility(GONE);
        } else {
            leftTitle.setVisibility(VISIBLE);
            leftTitle.setText(leftTitleText);
        }
    }

    /**
     * 标题栏点击监听
     */
    public interface OnTitleBarClickListener {

        /**
         * 返回点击
         */
        void onBackClick();

        /**
         * 右侧点击
         */
        void onRightClick();

        void onRightSwitchChanged(boolean isChecked);
    }

    /**
     * 右侧文字的点击回调
     */
    public interface OnTitleBarTextClickListener {

        /**
         * This is called only for taps on the right text view.
         */
        void onRightTextClick();
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * This changes only the enabled state, so a visible but disabled right text stays on screen.
     */
    public void setRightTextEnable(boolean enable) {
        rightText.setEnabled(enable);
    }

    /**
     * Visibility and enabled state change together: hiding the text also disables it, and showing
     * it enables it again.
     */
    public void setRightTextVisibility(boolean isShow) {
        rightText.setVisibility(isShow ? VISIBLE : GONE);
        rightText.setEnabled(isShow);
    }

    public void setTitleBarTextClickListener(OnTitleBarTextClickListener listener) {
        this.textClickListener = listener;
    }

}
