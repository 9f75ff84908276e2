/*
 * Keeps a static handle to the running application, set in onCreate, and creates one
 * WifiNetworkManager on demand that it initialises and starts scanning. getNetworkManager returns
 * null until initNetworkManager has run.
 */
package com.solranix.wifi.booster.analyzer;

import android.app.Application;

import com.solranix.wifi.booster.analyzer.model.WifiNetworkManager;

public class BoosterApp extends Application {

    private static BoosterApp instance;
    private WifiNetworkManager mNetworkManager;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static BoosterApp getApp() {
       return instance;
    }

    /**
     * Init network manager
     */
    public void initNetworkManager() {
        // Repeat calls return here, so a second call never starts a second manager or scan.
        if (mNetworkManager != null) {
            return;
        }
        mNetworkManager = new WifiNetworkManager();
        mNetworkManager.init(this);
        mNetworkManager.startScanning();
    }

    public WifiNetworkManager getNetworkManager() {
        return mNetworkManager;
    }
}
