package com.mirodex.qudong.http.bean;

/** Progress of a download: bytes read so far of the total (-1 when the server gives no length). */
public class DownloadBean {
    private final long total;
    private final long bytesReaded;

    public DownloadBean(long total, long bytesReaded) {
        this.total = total;
        this.bytesReaded = bytesReaded;
    }

    public long getTotal() {
        return total;
    }

    public long getBytesReaded() {
        return bytesReaded;
    }
}
