/*
 * Holds a running summary: the best step, distance and calorie values, each with a time string,
 * averages of step, distance and calories, and weekly totals. Values are set through the all-field
 * constructor or the setters and read back through the getters; no method computes one field from
 * another, so the averages and weekly totals stay whatever the caller assigns. It implements
 * Parcelable and exposes a CREATOR that builds instances through the protected Parcel constructor.
 */
package com.mirodex.qudong.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class RunShowData implements Parcelable {

    /**
     * Boxed id that stays null unless the constructor or set_id assigns it.
     */
    private Long _id;

    /**
     * Each best value is paired with a String time field; the class sets them independently, so
     * nothing keeps a pair consistent.
     */
    private int best_step;
    private String best_step_time;

    /**
     * Best and weekly distance and calorie values are floats while the averages are ints, so any
     * fractional average is lost by whatever conversion the caller does before calling
     * setAvg_distance or setAvg_kaluries.
     */
    private float best_distance;
    private String best_distance_time;

    private float best_caluries;
    private String best_caluries_time;

    /**
     * Names mix spellings, avg_kaluries next to best_caluries and week_caluries; the accessors
     * repeat them exactly, so a search for one spelling misses the others.
     */
    private int avg_step;
    private int avg_distance;
    private int avg_kaluries;

    private int week_step;
    private float week_distances;
    private float week_caluries;

    protected RunShowData(Parcel in) {

    }

    public int getAvg_distance() {
        return avg_distance;
    }

    public int getAvg_kaluries() {
        return avg_kaluries;
    }

    public int getAvg_step() {
        return avg_step;
    }

    public float getBest_caluries() {
        return best_caluries;
    }

    public String getBest_caluries_time() {
        return best_caluries_time;
    }

    public float getBest_distance() {
        return best_distance;
    }

    public String getBest_distance_time() {
        return best_distance_time;
    }

    public int getBest_step() {
        return best_step;
    }

    public String getBest_step_time() {
        return best_step_time;
    }

    public float getWeek_caluries() {
        return week_caluries;
    }

    public float getWeek_distances() {
        return week_distances;
    }

    public int getWeek_step() {
        return week_step;
    }

    public Long get_id() {
        return _id;
    }

    public void setAvg_distance(int avg_distance) {
        this.avg_distance = avg_distance;
    }

    public void setAvg_kaluries(int avg_kaluries) {
        this.avg_kaluries = avg_kaluries;
    }

    public void setAvg_step(int avg_step) {
        this.avg_step = avg_step;
    }

    public void setBest_caluries(float best_caluries) {
        this.best_caluries = best_caluries;
    }

    public void setBest_caluries_time(String best_caluries_time) {
        this.best_caluries_time = best_caluries_time;
    }

    public void setBest_distance(float best_distance) {
        this.best_distance = best_distance;
    }

    public void setBest_distance_time(String best_distance_time) {
        this.best_distance_time = best_distance_time;
    }

    public void setBest_step(int best_step) {
        this.best_step = best_step;
    }

    public void setBest_step_time(String best_step_time) {
        this.best_step_time = best_step_time;
    }

    public void setWeek_caluries(float week_caluries) {
        this.week_caluries = week_caluries;
    }

    public void setWeek_distances(float week_distances) {
        this.week_distances = week_distances;
    }

    public void setWeek_step(int week_step) {
        this.week_step = week_step;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Parameters run in declaration order: id, the three best value and time pairs, the three
     * averages, then the three weekly totals; each is stored unchanged.
     */
    public RunShowData(Long _id, int best_step, String best_step_time,
            float best_distance, String best_distance_time, float best_caluries,
            String best_caluries_time, int avg_step, int avg_distance,
            int avg_kaluries, int week_step, float week_distances,
            float week_caluries) {
        this._id = _id;
        this.best_step = best_step;
        this.best_step_time = best_step_time;
        this.best_distance = best_distance;
        this.best_distance_time = best_distance_time;
        this.best_caluries = best_caluries;
        this.best_caluries_time = best_caluries_time;
        this.avg_step = avg_step;
        this.avg_distance = avg_distance;
        this.avg_kaluries = avg_kaluries;
        this.week_step = week_step;
        this.week_distances = week_distances;
        this.week_caluries = week_caluries;
    }

    /**
     * Leaves the numbers at zero and the id and time strings at null.
     */
    public RunShowData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


    }



    public static final Creator<RunShowData> CREATOR = new Creator<RunShowData>() {
        @Override
        public RunShowData createFromParcel(Parcel in) {
            return new RunShowData(in);
        }

        @Override
        public RunShowData[] newArray(int size) {
            return new RunShowData[size];
        }
    };
}
