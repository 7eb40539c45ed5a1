package com.mirodex.qudong.http.download;

import okhttp3.Response;

/** The progress body for firmware downloads: announces EventMessage 11050. */
public class ProgressResponseBodyAlt extends ProgressResponseBody {
    public ProgressResponseBodyAlt(Response response) {
        super(response, 11050);
    }
}
