/*
 * A singleton that posts an order-repair request to the game server and reports the outcome
 * through an Android Handler. The network call runs on a new thread, and the result arrives as a
 * message on the handler's own thread.
 */
package com.cmcm.arrowio.pay;

import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Checks a paid order with the game server.
 */
public class OrderVertify {
    private static final OrderVertify sInstance = new OrderVertify();

    public static OrderVertify getInstance() {
        return sInstance;
    }

    /**
     * The game server's address: the system property arrowio.server, else the app's own server.
     */
    public static String getServer() {
        return System.getProperty("arrowio.server", "https://pay.example");
    }

    /**
     * Posts params to the order check on a worker thread, then sends handler what 13 with the
     * reply (HTTP 200), 3 (another status) or 21 (no reply).
     */
    public void httpGetRequestRepairOrdid(final String params, final Handler handler) {
        // A fresh thread for each call keeps the blocking HTTP request off the caller's thread;
        // calls made at the same time run independently.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpPost request = new HttpPost(getServer() + "/arrow/pay/repairOrder");
                    request.setEntity(new StringEntity(params, "UTF-8"));
                    HttpResponse response = new DefaultHttpClient().execute(request);
                    // The body is read before the status is checked, so a reply with another
                    // status is still fully consumed.
                    String result = EntityUtils.toString(response.getEntity());
                    if (response.getStatusLine().getStatusCode() == 200) {
                        handler.obtainMessage(13, result).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (IOException e) {
                    handler.sendEmptyMessage(21);
                }
            }
        }.start();
    }
}
