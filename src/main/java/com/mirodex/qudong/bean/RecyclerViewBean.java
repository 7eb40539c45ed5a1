/*
 * Holds one list item's image drawable, title string and value string, all null until set. It is a
 * plain holder without Parcelable support.
 */
package com.mirodex.qudong.bean;

import android.graphics.drawable.Drawable;

public class RecyclerViewBean {


    private Drawable imgDrawable;

    private String titleString;

    private String valueString;

    public Drawable getImgDrawable() {
        return imgDrawable;
    }

    public String getTitleString() {
        return titleString;
    }

    public String getValueString() {
        return valueString;
    }

    public void setImgDrawable(Drawable imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }
}
