/*
 * View contract for the network list screen, which receives the full list of networks to display.
 */
package com.solranix.wifi.booster.analyzer.fragments.wifilist;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.solranix.wifi.booster.analyzer.model.NetworkInfo;

import java.util.List;

public interface IWifiListView extends MvpView{
    void setData(List<NetworkInfo> mNetworkList);
}
