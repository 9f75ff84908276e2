/*
 * Contract through which BoostPresenter drives BoostFragment: wifi status, the boost dialog's
 * lifecycle and progress, and ad display. getActivity gives the presenter the host activity for
 * ads, and a Fragment already supplies it.
 */
package com.solranix.wifi.booster.analyzer.fragments.boost;

import android.app.Activity;
import android.net.wifi.WifiInfo;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.startapp.android.publish.nativead.NativeAdDetails;

public interface IBoostView extends MvpView {

    void showWifiNotEnabled();

    void showWifiNotConnected();

    void showWifiInfo(WifiInfo wifiInfo);

    void showBoosting();

    void stopBoosting();

    void updateBoosting(String text, int progress);

    void boostingFinished();

    void showWaitUntilFinishedAd();

    void showAd(NativeAdDetails nativeAdDetails);

    Activity getActivity();
}
