/*
 * Carries a map from string keys to network info as one message.
 */
package com.solranix.wifi.booster.analyzer.model.events;

import com.solranix.wifi.booster.analyzer.model.NetworkInfo;

import java.util.Map;

public class ScanResultMessage {
    public final Map<String, NetworkInfo> infoMap;

    public ScanResultMessage(Map<String, NetworkInfo> aInfoMap) {
        // Stores the caller's map itself, not a copy.
        infoMap = aInfoMap;
    }
}
