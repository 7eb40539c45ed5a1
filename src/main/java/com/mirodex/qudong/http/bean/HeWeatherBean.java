/*
 * Gson target for the HeWeather s6 forecast reply: a list of HeWeather6 entries, each holding a
 * place (BasicBean) and its days. All values stay Strings as the provider sends them, so callers
 * parse numbers themselves. Any key the reply leaves out reads as null.
 */
package com.mirodex.qudong.http.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** HeWeather s6 daily forecast. */
public class HeWeatherBean {
    /**
     * The JSON key begins with a capital letter, so the annotation maps it onto this field;
     * without it Gson would look for "heWeather6" and leave the list null.
     */
    @SerializedName("HeWeather6")
    private List<HeWeather6Bean> heWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return heWeather6;
    }

    public static class HeWeather6Bean {
        private BasicBean basic;
        private List<DailyForecastBean> daily_forecast;

        public BasicBean getBasic() {
            return basic;
        }

        public List<DailyForecastBean> getDaily_forecast() {
            return daily_forecast;
        }

        public static class BasicBean {
            private String cid;
            private String parent_city;
            private String cnty;

            public String getCid() {
                return cid;
            }

            public String getParent_city() {
                return parent_city;
            }

            public String getCnty() {
                return cnty;
            }
        }

        public static class DailyForecastBean {
            private String hum;
            private String pres;
            private String tmp_max;
            private String tmp_min;
            private String wind_deg;
            private String wind_spd;
            /**
             * The day and night condition texts are separate fields; a caller that wants one
             * description picks one of them or combines both.
             */
            private String cond_txt_d;
            private String cond_txt_n;

            public String getHum() {
                return hum;
            }

            public String getPres() {
                return pres;
            }

            public String getTmp_max() {
                return tmp_max;
            }

            public String getTmp_min() {
                return tmp_min;
            }

            public String getWind_deg() {
                return wind_deg;
            }

            public String getWind_spd() {
                return wind_spd;
            }

            public String getCond_txt_d() {
                return cond_txt_d;
            }

            public String getCond_txt_n() {
                return cond_txt_n;
            }
        }
    }
}
