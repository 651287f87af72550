package com.drateno.service.communication;

import com.android.volley.Response;

/**
 * GETs the url and parses the JSON reply into the given class with the same Gson setup as
 * GsonRequest.
 */
public class GsonRequestGet<T> extends GsonRequest<T> {

    public GsonRequestGet(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, clazz, null, listener, errorListener);
    }
}
