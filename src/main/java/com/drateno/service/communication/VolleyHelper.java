package com.drateno.service.communication;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the one request queue that all service calls go through.
 */
public class VolleyHelper {

    private static VolleyHelper instance;
    private RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        requestQueue = newRequestQueue(context, "volley");
    }

    /**
     * A started queue over HttpURLConnection with a disk cache in the named cache folder. Built by
     * hand rather than with Volley.newRequestQueue, which also links the Apache HTTP client that
     * Android no longer ships.
     */
    static RequestQueue newRequestQueue(Context context, String cacheDirName) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), cacheDirName);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Cancels every pending request with this tag. Their listeners are not called.
     */
    public void cancelRequestQueue(String tag) {
        requestQueue.cancelAll(tag);
    }
}
