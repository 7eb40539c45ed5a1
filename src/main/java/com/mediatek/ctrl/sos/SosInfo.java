/*
 * Key/value string pair that code in this package sets, through a constructor or the fields, and
 * that other code reads through the getters.
 */
package com.mediatek.ctrl.sos;

public class SosInfo {

    String key;

    String value;

    protected SosInfo() {

    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    protected SosInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
