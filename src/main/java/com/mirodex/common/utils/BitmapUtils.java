package com.mirodex.common.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * The names of the pictures (png, jpg, jpeg, webp, bmp) in an assets folder, sorted; other
     * files beside them are left out. A missing folder gives an empty list.
     */
    public static List<String> getAssetFileNames(Context context, String dir) {
        List<String> names = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(dir);
            if (files != null) {
                Arrays.sort(files);
                for (String name : files) {
                    if (name.toLowerCase(Locale.ENGLISH).matches(".*\\.(png|jpe?g|webp|bmp)")) {
                        names.add(name);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }
}
