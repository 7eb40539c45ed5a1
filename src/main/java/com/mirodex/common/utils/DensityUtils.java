package com.mirodex.common.utils;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DensityUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
