package com.mirodex.qudong.http.bean;

/** The app server's city id for a location (passed on as it comes). */
public class HeCityIdBean {
}
