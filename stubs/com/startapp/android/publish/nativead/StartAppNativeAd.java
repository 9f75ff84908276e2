package com.startapp.android.publish.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native ad loader of the StartApp ad SDK, an ad service that is not rebuilt
 * here: it answers with two placeholder ads, each a solid-colour image and an install count.
 */
public class StartAppNativeAd {

    public List<NativeAdDetails> getNativeAds() {
        List<NativeAdDetails> ads = new ArrayList<>();
        ads.add(new NativeAdDetails(placeholder(Color.rgb(30, 110, 200)), "5000"));
        ads.add(new NativeAdDetails(placeholder(Color.rgb(230, 120, 20)), "10000"));
        return ads;
    }

    private static Bitmap placeholder(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
