/*
 * Keeps one process-wide RequestHandler and, inside it, one Volley queue that every
 * addToRequestQueue call feeds.
 */
package eu.garvania.mobile.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley RequestQueue, made on first use with the application context.
 */
public class RequestHandler {

    private static RequestHandler instance;
    private RequestQueue requestQueue;

    private RequestHandler() {
    }

    /**
     * The context is not read here; the queue is only built by getRequestQueue.
     */
    public static synchronized RequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHandler();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Uses the application context so the queue does not keep an Activity alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Context context, Request<T> request) {
        getRequestQueue(context).add(request);
    }
}
