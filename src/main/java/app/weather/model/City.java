/*
 * Holds the name of a forecast's city, read through getName.
 */
package app.weather.model;

public class City {
    private String name;

    public String getName() {
        return name;
    }
}
