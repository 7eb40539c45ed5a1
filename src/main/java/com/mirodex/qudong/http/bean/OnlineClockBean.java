/*
 * Gson target for the online watch-face list; each entry names a face and gives its thumbnail and
 * the file path to download.
 */
package com.mirodex.qudong.http.bean;

import java.util.List;

/** The online watch faces: for each, its name, uuid, thumbnail and file URLs. */
public class OnlineClockBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String uuid;
        private String thumb;
        private String filepath;

        public String getName() {
            return name;
        }

        public String getUuid() {
            return uuid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getFilepath() {
            return filepath;
        }
    }

    @Override
    public String toString() {
        // Prints only the entry count, counting a missing list as 0, so logging the bean never
        // dumps every URL.
        return "OnlineClockBean{data=" + (data == null ? 0 : data.size()) + "}";
    }
}
