/*
 * Holds the temperatures of one forecast day. Each value is boxed, so a missing one reads as null
 * rather than zero.
 */
package app.weather.model;

public class Temperature {
    private Double min;
    private Double max;
    private Double day;
    private Double night;

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public Double getDay() {
        return day;
    }

    public Double getNight() {
        return night;
    }
}
