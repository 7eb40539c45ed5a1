/*
 * Gson target for the QWeather v7 seven-day reply; only the daily list is mapped, and every value
 * stays a String as sent.
 */
package com.mirodex.qudong.http.bean;

import java.util.List;

/** QWeather v7 daily forecast. */
public class QWeatherForecastBean {
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String humidity;
        private String pressure;
        private String tempMax;
        private String tempMin;
        /**
         * Only daytime wind is mapped; Gson drops any reply key that has no matching field.
         */
        private String windDirDay;
        private String windSpeedDay;
        private String textDay;
        private String textNight;

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public String getWindSpeedDay() {
            return windSpeedDay;
        }

        public String getTextDay() {
            return textDay;
        }

        public String getTextNight() {
            return textNight;
        }
    }
}
