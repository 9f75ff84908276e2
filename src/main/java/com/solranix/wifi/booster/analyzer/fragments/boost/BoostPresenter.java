/*
 * Drives the boost screen. It reads wifi state from the app's WifiNetworkManager to choose what
 * the view shows, runs one BoostTask at a time, and routes ads. It listens on EventBus only
 * between attachView and detachView, and scan results, connection changes and ad loads are handled
 * on the main thread. mBoostTask is non-null from startBoost until onFinish or cancelBoosting
 * clears it; it blocks a second start, decides whether a cancel shows an interstitial, and makes
 * an offer tapped mid-boost wait in onFinishAdDetails.
 */
package com.solranix.wifi.booster.analyzer.fragments.boost;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.solranix.wifi.booster.analyzer.BoosterApp;
import com.solranix.wifi.booster.analyzer.model.BoostTask;
import com.solranix.wifi.booster.analyzer.model.IStartAppNativeAdProvider;
import com.solranix.wifi.booster.analyzer.model.WifiNetworkManager;
import com.solranix.wifi.booster.analyzer.model.events.ConnectionStateChanged;
import com.solranix.wifi.booster.analyzer.model.events.NativeAdsLoadedEvent;
import com.solranix.wifi.booster.analyzer.model.events.ScanResultMessage;
import com.solranix.wifi.booster.analyzer.model.events.StopBoostEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoostPresenter extends MvpNullObjectBasePresenter<IBoostView> implements BoostTask.BoostTaskListener {

    private BoostTask mBoostTask;
    /**
     * An offer tapped while a boost runs; onFinish opens it and then clears it.
     */
    private NativeAdDetails onFinishAdDetails;

    void onViewCreated() {
        updateView();
    }

    void updateView() {
        // Requires BoosterApp.initNetworkManager to have run, since getNetworkManager returns null
        // before that.
        WifiNetworkManager wifiNetworkManager = BoosterApp.getApp().getNetworkManager();
        // Checks in order: a disabled radio wins over no connection, and details are shown only
        // when both checks pass.
        if (!wifiNetworkManager.isWifiEnabled()) {
            getView().showWifiNotEnabled();
        } else if (!wifiNetworkManager.isConnected()) {
            getView().showWifiNotConnected();
        } else {
            getView().showWifiInfo(wifiNetworkManager.getWifiInfo());
        }
    }

    void enableWifi() {
        BoosterApp.getApp().getNetworkManager().enableWifi();
    }

    /**
     * Sticky, so registering delivers the last scan result at once and the view fills as soon as
     * it attaches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void networkScanReceived(ScanResultMessage scanResultMessage) {
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectionStateChanged(ConnectionStateChanged connectionStateChanged) {
        updateView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNativeAdLoaded(NativeAdsLoadedEvent nativeAdsLoadedEvent) {
        updateAds(nativeAdsLoadedEvent.getmNativeAdDetails());
    }

    @Override
    public void attachView(IBoostView view) {
        super.attachView(view);
        // Registers after super.attachView so sticky events delivered during registration already
        // find the view attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        EventBus.getDefault().unregister(this);
    }

    void startBoost() {
        // Taps while a task exists are ignored, so only one boost runs.
        if (mBoostTask == null) {
            mBoostTask = new BoostTask(BoosterApp.getApp().getNetworkManager(), this);
            // The dialog is built before the task starts, so the first progress update has views
            // to write to.
            getView().showBoosting();
            mBoostTask.execute();
        }
    }

    @Override
    public void onProgressUpdate(String text, int progress) {
        getView().updateBoosting(text, progress);
    }

    @Override
    public void onFinish() {
        getView().updateBoosting("Boost finished!", 100);
        getView().boostingFinished();
        // Cleared so a new boost can start, and so the dialog's later dismiss reaching
        // cancelBoosting only closes it instead of showing an interstitial.
        mBoostTask = null;
        if (onFinishAdDetails != null) {
            showOffer(onFinishAdDetails);
            onFinishAdDetails = null;
        }
    }

    private void updateAds(final List<NativeAdDetails> nativeAdDetailsList) {
        if (nativeAdDetailsList.isEmpty()) {
            return;
        }
        getView().showAd(nativeAdDetailsList.get(0));
    }

    void showMoreApps() {
        Activity act = getView().getActivity();
        if (act instanceof IStartAppNativeAdProvider) {
            ((IStartAppNativeAdProvider) act).showAd();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onBoostingCancelled(StopBoostEvent event) {
        cancelBoosting();
    }

    void cancelBoosting() {
        // The view is always told to close the dialog; the task is cancelled and an interstitial
        // shown only if a boost was still running.
        getView().stopBoosting();

        if (mBoostTask != null) {
            mBoostTask.cancel(true);
            mBoostTask = null;
            showAd();
        }
    }

    void showAd() {
        Activity act = getView().getActivity();
        if (act != null) {
            StartAppAd.showAd(act);
        }
    }

    void nativeAdRequestedFromBoost(NativeAdDetails nativeAdDetails) {
        if (mBoostTask != null) {
            // Deferred while boosting; onFinish sends the click once the task ends.
            onFinishAdDetails = nativeAdDetails;
            getView().showWaitUntilFinishedAd();
        }else{
            showOffer(nativeAdDetails);
        }
    }

    void showOffer(final NativeAdDetails nativeAdDetails) {
        final Activity act = getView().getActivity();
        if (act != null && nativeAdDetails != null) {
            // The click is sent on the UI thread even if this is reached from a task callback.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeAdDetails.sendClick(act);
                }
            });
        }
    }
}
