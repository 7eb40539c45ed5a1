package com.mirodex.qudong.http.bean;

/** The app server's weather answer (passed on as it comes). */
public class ZxhdWeatherBean {
}
