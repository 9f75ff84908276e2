/*
 * Wraps a list of native ad details as a single event object, read back through one getter.
 */
package com.solranix.wifi.booster.analyzer.model.events;

import com.startapp.android.publish.nativead.NativeAdDetails;

import java.util.List;

public class NativeAdsLoadedEvent {

    private final List<NativeAdDetails> mNativeAdDetails;

    public NativeAdsLoadedEvent(List<NativeAdDetails> nativeAdDetails) {
        // Keeps the caller's list reference, not a copy, and accepts null unchanged.
        this.mNativeAdDetails = nativeAdDetails;
    }

    public List<NativeAdDetails> getmNativeAdDetails() {
        return mNativeAdDetails;
    }
}
