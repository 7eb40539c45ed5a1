/*
 * Implements a settings-style row inflated from z_item_menu, with a left icon, title and label and
 * a right icon, text and switch. The attribute constructor shows each part only when its XML
 * attribute supplies a drawable or non-empty text, and hides it otherwise. The single-argument
 * constructor reads no attributes and leaves the inflated layout's visibility as it is. Both
 * constructors forward switch changes to an OnItemCheckedChangeListener registered through
 * setOnCheckedChangeListener, and the setters apply the same show-or-hide rule at runtime.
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wwfit.wwfit.R;

import logging.LogUtils;

public class ZItemView extends RelativeLayout {
    private static final String TAG = "ZItemView";
    /**
     * Child views are looked up once in each constructor from the inflated layout and kept for the
     * setters and getters.
     */
    ImageView leftIcon;
    TextView leftTitle;
    TextView leftLabel;
    ImageView rightIcon;
    TextView rightTitle;
    Switch rightSwitch;
    /**
     * These hold attribute values read by the three-argument constructor. The setters do not
     * update them, so they reflect only the XML.
     */
    Drawable leftIconDrawable;
    String leftTitleText;
    String leftLabelText;
    Drawable rightIconDrawable;
    String rightText;
    int rightTextSize;
    boolean showRightSwitch = false;
    /**
     * The listener is read at each switch change rather than captured, so one set or replaced
     * after construction still receives later changes. When it is null, changes are ignored.
     */
    private OnItemCheckedChangeListener listener;

    public ZItemView(Context context) {
        super(context);
        // Inflating with this as root and attachToRoot true adds the layout's views to this item
        // and returns this item, so view here is the row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.z_item_menu, this, true);
        leftIcon = view.findViewById(R.id.iv_item_left);
        leftTitle = view.findViewById(R.id.tv_item_left_title);
        leftLabel = view.findViewById(R.id.tv_item_left_lable);
        rightIcon = view.findViewById(R.id.iv_item_right);
        rightTitle = view.findViewById(R.id.tv_item_right_title);
        rightSwitch = view.findViewById(R.id.sw_item_right_switch);
        rightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onItemCheckedChanged(ZItemView.this, isChecked);
                }
            }
        });
    }

    public ZItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.z_item_menu, this, true);
        leftIcon = view.findViewById(R.id.iv_item_left);
        leftTitle = view.findViewById(R.id.tv_item_left_title);
        leftLabel = view.findViewById(R.id.tv_item_left_lable);
        rightIcon = view.findViewById(R.id.iv_item_right);
        rightTitle = view.findViewById(R.id.tv_item_right_title);
        rightSwitch = view.findViewById(R.id.sw_item_right_switch);
        // Indices are positions in R.styleable.ZItemView. rightTextSize defaults to 15.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZItemView, defStyleAttr, 0);
        leftIconDrawable = typedArray.getDrawable(R.styleable.ZItemView_item_left_icon);
        leftTitleText = typedArray.getString(R.styleable.ZItemView_item_left_title);
        leftLabelText = typedArray.getString(R.styleable.ZItemView_item_left_lable);
        rightIconDrawable = typedArray.getDrawable(R.styleable.ZItemView_item_right_icon);
        rightText = typedArray.getString(R.styleable.ZItemView_item_right_text);
        // The size is read as an integer and applied through setTextSize(float), which takes sp,
        // so the default of 15 means 15sp.
        rightTextSize = typedArray.getInt(R.styleable.ZItemView_item_right_text_size, 15);
        showRightSwitch = typedArray.getBoolean(R.styleable.ZItemView_item_show_right_switch, false);
        LogUtils.log(TAG, "==ZItemView==item_left_icon=" + leftIconDrawable + "=item_left_title=" + leftTitleText + "=item_left_lable=" + leftLabelText + "=item_right_icon=" + rightIconDrawable + "=item_right_text=" + rightText + "=item_show_right_switch=" + showRightSwitch);
        if (leftIconDrawable != null) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageDrawable(leftIconDrawable);
        } else {
            leftIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(leftTitleText)) {
            leftTitle.setVisibility(VISIBLE);
            leftTitle.setText(leftTitleText);
        } else {
            leftTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(leftLabelText)) {
            leftLabel.setVisibility(VISIBLE);
            leftLabel.setText(leftLabelText);
        } else {
            leftLabel.setVisibility(GONE);
        }
        if (rightIconDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(rightIconDrawable);
        } else {
            rightIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTitle.setVisibility(VISIBLE);
            rightTitle.setText(rightText);
        } else {
            rightTitle.setVisibility(GONE);
        }
        // The size is applied even when the right text is hidden, so text shown later through
        // setRightTitle uses the XML size.
        rightTitle.setTextSize(rightTextSize);
        if (showRightSwitch) {
            rightSwitch.setVisibility(VISIBLE);
        } else {
            rightSwitch.setVisibility(GONE);
        }
        // The callback passes this item along with the new state, so one listener can serve
        // several rows.
        rightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onItemCheckedChanged(ZItemView.this, isChecked);
                }
            }
        });
        typedArray.recycle();
    }

    /**
     * Returns whatever text the label view currently holds, whether or not it is visible.
     */
    public String getLeftLable() {
        return leftLabel.getText().toString();
    }

    public String getLeftTitle() {
        return leftTitle.getText().toString();
    }

    public ImageView getRightImageView() {
        return rightIcon;
    }

    /**
     * Returns the view's background, which is where setRightIcon puts its drawable. The XML icon
     * is set as the image instead, so after construction alone this returns whatever background
     * the layout gave the view.
     */
    public Drawable getRightImgBackground() {
        if (rightIcon != null) {
            return rightIcon.getBackground();
        } else {
            return null;
        }
    }

    public boolean getSwitchChecked() {
        return rightSwitch.isChecked();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Uses the constructor's rule: a null drawable hides the icon and any other drawable shows it.
     * The leftIconDrawable field is left unchanged.
     */
    public void setLeftIcon(Drawable leftIconDrawable) {
        if (leftIconDrawable != null) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageDrawable(leftIconDrawable);
        } else {
            leftIcon.setVisibility(GONE);
        }
    }

    public void setLeftLable(String lableStr) {
        if (!TextUtils.isEmpty(lableStr)) {
            leftLabel.setVisibility(VISIBLE);
            leftLabel.setText(lableStr);
        } else {
            leftLabel.setVisibility(GONE);
        }
    }

    public void setLeftTitle(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            leftTitle.setVisibility(VISIBLE);
            leftTitle.setText(titleStr);
        } else {
            leftTitle.setVisibility(GONE);
        }
    }

    public void setOnCheckedChangeListener(OnItemCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the constructor, this sets the drawable as the view's background rather than its
     * image, which is what getRightImgBackground returns. A null drawable hides the view.
     */
    public void setRightIcon(Drawable rightIconDrawable) {
        if (rightIconDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setBackground(rightIconDrawable);
        } else {
            rightIcon.setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it through unchanged.
     */
    public void setRightSwitch(int visibility) {
        rightSwitch.setVisibility(visibility);
    }

    /**
     * The switch is always made visible before its state is set. If the state actually changes,
     * the switch fires its change listener, so the registered OnItemCheckedChangeListener is
     * called from this setter too.
     */
    public void setRightSwitchChecked(boolean isChecked) {
        rightSwitch.setVisibility(VISIBLE);
        rightSwitch.setChecked(isChecked);
    }

    /**
     * Null or empty text hides the right title; any other text is set and shown.
     */
    public void setRightTitle(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            rightTitle.setVisibility(GONE);
        } else {
            rightTitle.setText(rightText);
            rightTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * 开关切换监听
     */
    public interface OnItemCheckedChangeListener {
        /**
         * view is the row whose switch changed, so a listener shared by several rows can tell them
         * apart.
         */
        void onItemCheckedChanged(ZItemView view, boolean isChecked);
    }
}
