package com.startapp.android.publish.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * Stand-in for one native ad of the StartApp ad SDK, an ad service that is not rebuilt here: a
 * placeholder image and install count; impressions and clicks are only logged.
 */
public class NativeAdDetails {

    private final Bitmap mImageBitmap;
    private final String mInstalls;

    NativeAdDetails(Bitmap imageBitmap, String installs) {
        mImageBitmap = imageBitmap;
        mInstalls = installs;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public String getInstalls() {
        return mInstalls;
    }

    public void sendImpression(Context context) {
        Log.i("NativeAdDetails", "impression of the ad with " + mInstalls + " installs");
    }

    public void sendClick(Context context) {
        Log.i("NativeAdDetails", "click on the ad with " + mInstalls + " installs");
    }
}
