/*
 * Holds a weather condition: its short group name and its longer description text.
 */
package app.weather.model;

public class Weather {
    private String main;
    private String description;

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }
}
