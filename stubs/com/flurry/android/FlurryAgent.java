/*
 * Stand-in for the analytics service's agent: its SDK is not served here, and nothing is sent.
 * It only logs, under the tag "FlurryAgent", that a session starts or ends.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "stand-in: session started");
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "stand-in: session ended");
    }
}
