package com.drateno.service.communication;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Request queue and image loader for NetworkImageView images (hotel photos, airline and bank
 * logos), kept apart from the service calls.
 */
public class CustomVolleyRequestQueue {

    private static final int IMAGE_CACHE_SIZE = 20;

    private static CustomVolleyRequestQueue instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private final LruCache<String, Bitmap> imageCache = new LruCache<>(IMAGE_CACHE_SIZE);

    private CustomVolleyRequestQueue(Context context) {
        requestQueue = VolleyHelper.newRequestQueue(context, "volley-images");
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return imageCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                imageCache.put(url, bitmap);
            }
        });
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new CustomVolleyRequestQueue(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Drops the images held in memory and in the queue's disk cache.
     */
    public void clearAllImageCache() {
        imageCache.evictAll();
        requestQueue.getCache().clear();
    }
}
