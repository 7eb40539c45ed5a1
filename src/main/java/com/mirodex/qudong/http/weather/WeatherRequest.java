package com.mirodex.qudong.http.weather;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request for a weather text: the answer goes to the listener as a string, in the charset
 * its headers name. T is the type the caller reads that text into.
 */
public class WeatherRequest<T> extends Request<String> {
    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public WeatherRequest(int method, String url, Map<String, String> params,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text = new String(response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
