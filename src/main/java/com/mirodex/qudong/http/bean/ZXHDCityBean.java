/*
 * Gson target for lookupCity; the location list keeps the order of the reply.
 */
package com.mirodex.qudong.http.bean;

import java.util.ArrayList;

/** The city lookup's answer: the places found for a location, nearest first. */
public class ZXHDCityBean {
    /**
     * Declared as ArrayList, so Gson builds that type; it is null when the reply has no location
     * key.
     */
    private ArrayList<DataBean> location;

    public ArrayList<DataBean> getLocation() {
        return location;
    }

    public static class DataBean {
        private String name;
        private String adm1;
        private String adm2;
        private String country;

        public String getName() {
            return name;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getAdm2() {
            return adm2;
        }

        public String getCountry() {
            return country;
        }
    }
}
