package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: showing an
 * interstitial only logs the request and shows nothing.
 */
public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd requested by " + context.getClass().getSimpleName());
    }
}
