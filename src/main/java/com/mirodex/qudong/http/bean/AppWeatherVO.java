/*
 * Holds one city's forecast in the app's own shape: it is filled through setters and sent as the
 * body of uploadWeather. Only some fields have getters, and cityId and country can only be
 * written, so they reach the server only through serialization. With a field-based converter such
 * as Gson, the field names become the uploaded keys, so renaming a field changes what the server
 * gets.
 */
package com.mirodex.qudong.http.bean;

import java.util.List;

/** A city's daily forecast as the app keeps it and uploads it, whichever provider gave it. */
public class AppWeatherVO {
    private String cityId;
    private String city;
    private String country;
    /**
     * Days keep the order in which the caller adds them; the getter hands back this same list, not
     * a copy.
     */
    private List<DailyWeatherListBean> dailyWeatherList;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<DailyWeatherListBean> getDailyWeatherList() {
        return dailyWeatherList;
    }

    public void setDailyWeatherList(List<DailyWeatherListBean> dailyWeatherList) {
        this.dailyWeatherList = dailyWeatherList;
    }

    /**
     * Every value is a String, so numbers from a provider arrive already formatted and no unit is
     * fixed here.
     */
    public static class DailyWeatherListBean {
        private String pressure;
        private String humidity;
        private String tempMax;
        private String tempMin;
        private String tempDay;
        private String tempNight;
        /**
         * These snake_case names differ from tempMax and the other camelCase fields, and they are
         * serialized exactly as written.
         */
        private String wind_direction;
        private String wind_speed;
        private String weather_description;
        private String weather_main;

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public void setTempDay(String tempDay) {
            this.tempDay = tempDay;
        }

        public void setTempNight(String tempNight) {
            this.tempNight = tempNight;
        }

        public void setWind_direction(String wind_direction) {
            this.wind_direction = wind_direction;
        }

        public void setWind_speed(String wind_speed) {
            this.wind_speed = wind_speed;
        }

        public void setWeather_description(String weather_description) {
            this.weather_description = weather_description;
        }

        public String getWeather_main() {
            return weather_main;
        }

        public void setWeather_main(String weather_main) {
            this.weather_main = weather_main;
        }
    }
}
