/*
 * Stores one reminder entry as a greenDAO entity with an autoincrement id and text, flag and
 * repeat fields that callers fill and read. It has no unique column, so duplicate entries are
 * allowed.
 */
package com.mirodex.qudong.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One drink reminder: its time as title, the repeat-days label, on/off and the repeat bits.
 */
@Entity
public class WaterClockBean {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String lable;
    /**
     * A primitive boolean, so it defaults to false when the empty constructor is used and can
     * never be null.
     */
    private boolean isChecked;
    /**
     * Plain text; this class does not parse or validate its format.
     */
    private String repeatDays;

    public WaterClockBean(Long id, String title, String lable, boolean isChecked, String repeatDays) {
        this.id = id;
        this.title = title;
        this.lable = lable;
        this.isChecked = isChecked;
        this.repeatDays = repeatDays;
    }

    public WaterClockBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }
}
