/*
 * Gson target for the server's weather routes (id, location, geo, code, city, upload, v3), and it
 * is also built by hand through its setters. A caller first checks whether dailyWeatherList is
 * present; if it is not, code names the next route to try and timeout gives the retry wait. status
 * and msg have setters but no getters in this class.
 */
package com.mirodex.qudong.http.bean;

import java.util.List;

/**
 * The app server's weather answer: a city's daily forecast, or, without a daily list, the route to
 * take instead (code 0 geo, 1 city lookup, 9 the url) and the retry timeout.
 */
public class ZxhdWeatherBean {
    /**
     * A primitive int, so a reply without status leaves 0 rather than null.
     */
    private int status;
    private String msg;
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String city;
        private List<DailyWeatherListBean> dailyWeatherList;
        /**
         * A primitive int, so a missing code reads as 0, the same value as the geo route; only the
         * presence of the daily list tells the two cases apart.
         */
        private int code;
        private int timeout;
        /**
         * The route used when code is 9; fetchDefaultWeather's relative "forecast" path resolves
         * against it.
         */
        private String url;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<DailyWeatherListBean> getDailyWeatherList() {
            return dailyWeatherList;
        }

        public void setDailyWeatherList(List<DailyWeatherListBean> dailyWeatherList) {
            this.dailyWeatherList = dailyWeatherList;
        }

        public int getCode() {
            return code;
        }

        public int getTimeout() {
            return timeout;
        }

        public String getUrl() {
            return url;
        }

        /** One day: its date in epoch seconds, temperatures in °C. */
        public static class DailyWeatherListBean {
            /**
             * Epoch seconds, so multiplying by 1000 gives the milliseconds that java.util.Date
             * expects: for example, 1700000000 becomes 1700000000000.
             */
            private long utcDate;
            /**
             * Primitive doubles default to 0.0 when absent, which cannot be told apart from a real
             * 0 °C.
             */
            private double tempDay;
            private double tempMin;
            private double tempMax;
            private double tempNight;
            /**
             * Boxed, unlike the temperatures, so a missing value stays null and callers must check
             * for null before unboxing.
             */
            private Double pressure;
            private Integer humidity;
            private Double wind_speed;
            private String weather_main;

            public long getUtcDate() {
                return utcDate;
            }

            public void setUtcDate(long utcDate) {
                this.utcDate = utcDate;
            }

            public double getTempDay() {
                return tempDay;
            }

            public void setTempDay(double tempDay) {
                this.tempDay = tempDay;
            }

            public double getTempMin() {
                return tempMin;
            }

            public void setTempMin(double tempMin) {
                this.tempMin = tempMin;
            }

            public double getTempMax() {
                return tempMax;
            }

            public void setTempMax(double tempMax) {
                this.tempMax = tempMax;
            }

            public void setTempNight(double tempNight) {
                this.tempNight = tempNight;
            }

            public void setPressure(Double pressure) {
                this.pressure = pressure;
            }

            public void setHumidity(Integer humidity) {
                this.humidity = humidity;
            }

            public void setWind_speed(Double wind_speed) {
                this.wind_speed = wind_speed;
            }

            public String getWeather_main() {
                return weather_main;
            }

            public void setWeather_main(String weather_main) {
                this.weather_main = weather_main;
            }
        }
    }
}
