/*
 * Contract for showing an ad and supplying StartApp native ad details, either all of them or one
 * picked at random.
 */
package com.solranix.wifi.booster.analyzer.model;

import com.startapp.android.publish.nativead.NativeAdDetails;

import java.util.List;

public interface IStartAppNativeAdProvider {
    public void showAd();

    public List<NativeAdDetails> getNativeAds();

    public NativeAdDetails getRandomNativeAd();
}
