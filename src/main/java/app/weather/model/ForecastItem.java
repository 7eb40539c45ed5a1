/*
 * Holds one forecast day's values. No field is assigned in this class, so each boxed getter
 * returns null and getDt returns 0 until something fills the fields.
 */
package app.weather.model;

import java.util.List;

/** One day of an OpenWeather daily forecast. */
public class ForecastItem {
    private long dt;
    private Temperature temp;
    /**
     * The boxed types let a missing value stay null instead of reading as zero.
     */
    private Double pressure;
    private Integer humidity;
    private Double speed;
    private Integer deg;
    /**
     * The day's weather conditions. The list may be null.
     */
    private List<Weather> weather;

    /** The day, in epoch seconds. */
    public long getDt() {
        return dt;
    }

    public Temperature getTemp() {
        return temp;
    }

    public Double getPressure() {
        return pressure;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public Double getSpeed() {
        return speed;
    }

    public Integer getDeg() {
        return deg;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
