/*
 * Gson target for the key lists from getWeatherKey; a list is null when the reply leaves it out.
 */
package com.mirodex.qudong.http.bean;

import java.util.List;

/** The weather-provider key lists the app server hands out. */
public class WeatherKeyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> geoKeyList;
        private List<String> fKeyList;
        private List<String> qKeyList;
        private List<String> openKeyList;

        public List<String> getGeoKeyList() {
            return geoKeyList;
        }

        /**
         * The field names fKeyList and qKeyList are the JSON keys, and these getters keep their
         * lowercase first letter.
         */
        public List<String> getfKeyList() {
            return fKeyList;
        }

        public List<String> getqKeyList() {
            return qKeyList;
        }

        public List<String> getOpenKeyList() {
            return openKeyList;
        }
    }
}
