/*
 * Gson target for getClockInfo's reply, which holds one catalogue entry under data.
 */
package com.mirodex.qudong.http.bean;

/** The watch-face catalogue for a watch model: face ids ("1-3,7"), path (screen size) and product image. */
public class ZClockBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String clockid;
        private String path;
        private String product_image;

        public String getClockid() {
            return clockid;
        }

        public String getPath() {
            return path;
        }

        public String getProduct_image() {
            return product_image;
        }
    }

    @Override
    public String toString() {
        // Reads the nested fields directly, or prints ZClockBean{} when data is missing, so
        // logging a reply without data does not throw.
        return data == null ? "ZClockBean{}"
                : "ZClockBean{clockid=" + data.clockid + ", path=" + data.path + ", product_image=" + data.product_image + "}";
    }
}
