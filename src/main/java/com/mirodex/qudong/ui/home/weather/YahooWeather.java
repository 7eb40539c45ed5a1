/*
 * Plain holders for a parsed weather answer. location gives the city, and current_observation
 * wraps a condition with its text and an integer temperature. forecasts lists days, each with
 * text, low and high. The fields have only getters, so their values come in through Gson rather
 * than through setters.
 */
package com.mirodex.qudong.ui.home.weather;

import java.util.List;

/** A Yahoo weather answer (Gson): the place, today's condition and the daily forecasts in °F. */
public class YahooWeather {
    private Location location;
    /**
     * Named with the JSON key's underscore so that Gson matches it by field name.
     */
    private CurrentObservation current_observation;
    private List<Forecast> forecasts;

    public Location getLocation() {
        return location;
    }

    public CurrentObservation getCurrent_observation() {
        return current_observation;
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    public static class Location {
        private String city;

        public String getCity() {
            return city;
        }
    }

    public static class CurrentObservation {
        private Condition condition;

        public Condition getCondition() {
            return condition;
        }
    }

    public static class Condition {
        private String text;
        private int temperature;

        public String getText() {
            return text;
        }

        public int getTemperature() {
            return temperature;
        }
    }

    public static class Forecast {
        private String text;
        private int low;
        private int high;

        public String getText() {
            return text;
        }

        public int getLow() {
            return low;
        }

        public int getHigh() {
            return high;
        }
    }
}
