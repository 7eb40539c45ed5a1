package app.weather.model;

public class Temperature {
    private Double min;
    private Double max;

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }
}
