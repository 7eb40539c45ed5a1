/*
 * Builds a horizontal row of up to four plain TextViews, a dash and a label on each side, from XML
 * attributes read once in the constructor. The constructor stores sizes, texts and colours in
 * fields, then buildLayout turns them into child views inside one inner LinearLayout added to this
 * view. A side's dash and label exist only when that side's label text is non-empty and its label
 * size is non-zero. The setText methods write into the dash views, replacing the "-- "
 * placeholder.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;


public class UnitTextView extends LinearLayout {
    private Context context;
    /**
     * These four views stay null for any side that buildLayout skipped, and they are assigned only
     * during construction.
     */
    private TextView leftDashView;
    private TextView rightDashView;
    private TextView leftLabelView;
    private TextView rightLabelView;
    /**
     * Sizes are whole sp values; the constructor replaces these zero initialisers with attribute
     * values or their defaults.
     */
    private int leftDashSize = 0;
    private int rightDashSize = 0;
    private int leftLabelSize = 0;
    private int rightLabelSize = 0;
    private String leftLabel;
    private String rightLabel;
    private int leftDashColor;
    private int rightDashColor;
    private int leftLabelColor;
    private int rightLabelColor;

    public UnitTextView(Context context) {
        this(context, null);
    }

    public UnitTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Indices are positions in R.styleable.UnitTextView. Dash sizes default to 34,
        // label sizes to 15, and every colour to color_statusbar_mine.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnitTextView, defStyleAttr, 0);
        leftDashSize = typedArray.getInteger(R.styleable.UnitTextView_utv7_left_dash_size, 34);
        rightDashSize = typedArray.getInteger(R.styleable.UnitTextView_utv9_right_dash_size, 34);
        leftLabelSize = typedArray.getInteger(R.styleable.UnitTextView_utv2_left_label_size, 15);
        leftLabel = typedArray.getString(R.styleable.UnitTextView_utv1_left_label);
        rightLabelSize = typedArray.getInteger(R.styleable.UnitTextView_utv5_right_label_size, 15);
        rightLabel = typedArray.getString(R.styleable.UnitTextView_utv4_right_label);
        leftDashColor = typedArray.getColor(R.styleable.UnitTextView_utv6_left_dash_color, context.getResources().getColor(R.color.color_statusbar_mine));
        rightDashColor = typedArray.getColor(R.styleable.UnitTextView_utv8_right_dash_color, context.getResources().getColor(R.color.color_statusbar_mine));
        leftLabelColor = typedArray.getColor(R.styleable.UnitTextView_utv0_left_label_color, context.getResources().getColor(R.color.color_statusbar_mine));
        rightLabelColor = typedArray.getColor(R.styleable.UnitTextView_utv3_right_label_color, context.getResources().getColor(R.color.color_statusbar_mine));
        // buildLayout must run after every field above is read, because it decides which views to
        // create from the label texts and label sizes.
        buildLayout();
        typedArray.recycle();
    }

    /**
     * The size is set with COMPLEX_UNIT_SP, so a size of 34 means 34 scaled pixels whatever the
     * screen density.
     */
    private TextView createTextView(String text, int textSize, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return textView;
    }

    private void buildLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        // Whether the left dash exists depends on the left label's text and size, not on the dash
        // size. With leftLabel empty, no dash is created even when leftDashSize is 34.
        if (leftLabelSize == 0 || TextUtils.isEmpty(leftLabel)) {
        } else {
            leftDashView = createTextView("-- ", leftDashSize, leftDashColor);
        }
        if (leftLabelSize == 0 || TextUtils.isEmpty(leftLabel)) {
        } else {
            leftLabelView = createTextView(leftLabel, leftLabelSize, leftLabelColor);
        }
        if (rightLabelSize == 0 || TextUtils.isEmpty(rightLabel)) {
        } else {
            rightDashView = createTextView("-- ", rightDashSize, rightDashColor);
        }
        if (rightLabelSize == 0 || TextUtils.isEmpty(rightLabel)) {
        } else {
            rightLabelView = createTextView(rightLabel, rightLabelSize, rightLabelColor);
        }
        // The same WRAP_CONTENT params object is passed for every child. Views are appended in the
        // fixed order left dash, left label, right dash, right label, so a missing side simply
        // leaves no views.
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (leftDashView != null) {
            linearLayout.addView(leftDashView, tvparams);
        }
        if (leftLabelView != null) {
            linearLayout.addView(leftLabelView, tvparams);
        }
        if (rightDashView != null) {
            linearLayout.addView(rightDashView, tvparams);
        }
        if (rightLabelView != null) {
            linearLayout.addView(rightLabelView, tvparams);
        }
        addView(linearLayout);
    }

    /**
     * Replaces the left dash placeholder with the given text; both labels keep their attribute
     * text.
     */
    public void setText(String text) {
        leftDashView.setText(text);
    }

    /**
     * Writes the two values into the two dash views. For example, setText("72", "120") shows "72"
     * before the left label and "120" before the right label.
     */
    public void setText(String leftText, String rightText) {
        leftDashView.setText(leftText);
        rightDashView.setText(rightText);
    }
}
