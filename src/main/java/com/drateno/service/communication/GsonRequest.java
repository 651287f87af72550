package com.drateno.service.communication;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * POSTs the given model as JSON and parses the JSON reply into the given class with Gson.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Dates travel in the service form yyyy-MM-dd'T'HH:mm:ss, the same form the screens parse
     * from the services' date strings.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Read when the request is sent, so a value set after construction still applies.
     */
    public int TIMEOUT_MS = 60 * 1000;

    private final Gson gson = createGson();
    private final Class<T> clazz;
    private final Object body;
    private final Response.Listener<T> listener;
    private RetryPolicy retryPolicy;

    public GsonRequest(String url, Class<T> clazz, Object body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, body, listener, errorListener);
    }

    protected GsonRequest(int method, String url, Class<T> clazz, Object body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.body = body;
        this.listener = listener;
    }

    public static Gson createGson() {
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // No retries: a booking or payment must not be sent twice.
        if (retryPolicy == null) {
            retryPolicy = new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }
        return retryPolicy;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body == null ? null : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }
}
