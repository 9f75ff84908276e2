/*
 * Feeds scan results to the Wi-Fi list view. attachView subscribes the presenter to the event bus
 * and detachView unsubscribes it. While subscribed, each ScanResultMessage is filtered by the
 * network manager's age check, sorted, and passed to the view. The subscription is sticky, so the
 * latest scan is delivered as soon as the presenter registers, and a view attached after a scan
 * fills at once.
 */
package com.solranix.wifi.booster.analyzer.fragments.wifilist;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.solranix.wifi.booster.analyzer.BoosterApp;
import com.solranix.wifi.booster.analyzer.model.NetworkInfo;
import com.solranix.wifi.booster.analyzer.model.WifiNetworkManager;
import com.solranix.wifi.booster.analyzer.model.events.ScanResultMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hands the view the networks that are not old, strongest first, on every sticky scan result.
 */
public class WifiListPresenter extends MvpNullObjectBasePresenter<IWifiListView> {

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void networkScanReceived(ScanResultMessage scanResultMessage) {
        WifiNetworkManager wifiNetworkManager = BoosterApp.getApp().getNetworkManager();
        List<NetworkInfo> networks = new ArrayList<>();
        for (NetworkInfo networkInfo : scanResultMessage.infoMap.values()) {
            if (!wifiNetworkManager.isOld(networkInfo)) {
                networks.add(networkInfo);
            }
        }
        Collections.sort(networks);
        getView().setData(networks);
    }

    @Override
    public void attachView(IWifiListView view) {
        super.attachView(view);
        // Registering after super.attachView matters: the sticky delivery can run inside register,
        // and it must reach the real view, not the null object the base presenter returns while no
        // view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        EventBus.getDefault().unregister(this);
    }
}
