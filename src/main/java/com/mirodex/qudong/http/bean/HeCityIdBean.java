package com.mirodex.qudong.http.bean;

/** The app server's city id for a location, with its province (adm1) and city (adm2). */
public class HeCityIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String adm1;
        private String adm2;

        public String getId() {
            return id;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getAdm2() {
            return adm2;
        }
    }
}
