/*
 * Wraps a ResponseBody so that reading it posts progress events on the event bus. The content type
 * and length of the wrapped body pass through unchanged; only source() adds the counting step.
 */
package com.mirodex.qudong.http.download;

import com.mirodex.common.utils.EventBusHelper;
import com.mirodex.qudong.http.bean.DownloadBean;

import java.io.IOException;

import event.EventMessage;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that announces its download progress as it is read: EventMessage 11054 (watch
 * faces) with a DownloadBean.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final int code;
    private BufferedSource source;

    public ProgressResponseBody(Response response) {
        this(response, 11054);
    }

    protected ProgressResponseBody(Response response, int code) {
        // Takes the body out of the response, and the wrapper reads from it, so nothing else
        // should read the original response's body.
        this.body = response.body();
        this.code = code;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and then cached, so the running count carries across repeated source() calls;
        // a new wrapper on each call would restart the count at 0.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                private long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // -1 marks the end of the stream; it is not added to the count and posts no
                    // event, so the last event carries the full byte count.
                    if (count != -1) {
                        read += count;
                        // Posts one event per chunk read, with contentLength() as the total: a
                        // 1000-byte body read as 600 and then 400 bytes posts (1000, 600) and then
                        // (1000, 1000). When the length is unknown, the total is -1.
                        EventBusHelper.post(new EventMessage<>(code, new DownloadBean(contentLength(), read)));
                    }
                    return count;
                }
            });
        }
        return source;
    }
}
