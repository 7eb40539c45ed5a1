/*
 * Gson target for getAppWeather's reply. Callers check getStatus() for 200 before reading data;
 * with any other status, the nested values may be null. Every daily value is a String, unlike the
 * numbers in ZxhdWeatherBean, so converting to that shape means parsing each value and handling
 * text that is not a number.
 */
package com.mirodex.qudong.http.bean;

import java.util.List;

/** The app server's forecast for a city id and location; status 200 when it has one. */
public class ZxhdWeatherFromAppBean {
    /**
     * A primitive int, so a reply without status reads as 0, which is not 200.
     */
    private int status;
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String city;
        private String country;
        /**
         * Days keep the order of the reply, and the getter returns the list itself.
         */
        private List<DailyWeatherListDTO> dailyWeatherList;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public List<DailyWeatherListDTO> getDailyWeatherList() {
            return dailyWeatherList;
        }

        public static class DailyWeatherListDTO {
            private String humidity;
            private String pressure;
            /**
             * The keys here are camelCase, while AppWeatherVO uses wind_direction and wind_speed,
             * so copying between the two is done field by field.
             */
            private String windDirection;
            private String windSpeed;
            private String tempMin;
            private String tempMax;
            private String weatherMain;
            private String weatherDescription;

            public String getHumidity() {
                return humidity;
            }

            public String getPressure() {
                return pressure;
            }

            public String getWindDirection() {
                return windDirection;
            }

            public String getWindSpeed() {
                return windSpeed;
            }

            public String getTempMin() {
                return tempMin;
            }

            public String getTempMax() {
                return tempMax;
            }

            public String getWeatherMain() {
                return weatherMain;
            }

            public String getWeatherDescription() {
                return weatherDescription;
            }
        }
    }
}
