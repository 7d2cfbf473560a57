/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * before that. It also makes one Volley RequestQueue lazily on first use, and addToRequestQueue
 * hands every request to it.
 */
package com.soldero.dance_fort.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class StarterApplication extends Application {
    private static StarterApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static StarterApplication getInstance() {
        return instance;
    }

    // one Volley queue for the app; its disk cache keeps the last responses
    public synchronized RequestQueue getRequestQueue() {
        // synchronized keeps concurrent first calls from creating two queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
