/*
 * Shows the connected wifi's details and runs the boost dialog for a presenter that decides what
 * to display. The wifi methods fill the bound text views or show a snackbar. showBoosting builds a
 * dialog whose views live in a BoostingDialogViews holder, updateBoosting and boostingFinished
 * change it, and stopBoosting tears it down. mBoostingDialog and mBoostingDialogViews are set
 * together in showBoosting and cleared together in destroyDialogAndViews, and the update methods
 * check them for null first. Taps in the dialog go back to the presenter, which owns the boost
 * task and the ad handling.
 */
package com.solranix.wifi.booster.analyzer.fragments.boost;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.solranix.wifi.booster.analyzer.R;
import com.solranix.wifi.booster.analyzer.model.Utils;
import com.solranix.wifi.booster.analyzer.model.events.NativeAdsLoadedEvent;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.net.InetAddress;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class BoostFragment extends MvpFragment<IBoostView, BoostPresenter> implements IBoostView {

    /**
     * Null whenever no boost dialog is open, which lets late progress or finish calls be skipped.
     */
    private MaterialDialog mBoostingDialog;
    private BoostingDialogViews mBoostingDialogViews;
    /**
     * The ad picked for the current dialog, or null when no ads were loaded; reset by each
     * showBoosting and passed to the presenter when the ad or offer is tapped.
     */
    private NativeAdDetails mDialogNativeAd;
    /**
     * Kept so a visible warning is not replaced: both wifi-warning methods make a new snackbar
     * only when this is null or no longer shown.
     */
    private Snackbar mNoWifiSnackbar;

    @BindView(R.id.txtWifiLabel) TextView mTxtWifiLabel;
    @BindView(R.id.txtWifiIP) TextView mTxtWifiIP;
    @BindView(R.id.txtWifiChannel) TextView mTxtWifiChannel;
    @BindView(R.id.txtWifiLinkSpeed) TextView mTxtWifiLinkSpeed;
    @BindView(R.id.txtWifiMac) TextView mTxtWifiMac;
    @BindView(R.id.txtWifiSignal) TextView mTxtWifiSignal;
    @BindView(R.id.progressWifiSignal) RingProgressBar mRingProgressWifiSignal;

    @NonNull
    @Override
    public BoostPresenter createPresenter() {
        return new BoostPresenter();
    }

    public static BoostFragment newInstance() {
        return new BoostFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Fills the @BindView fields, which must be set before onViewCreated asks the presenter
        // for its first update.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the presenter's first updateView finds the text views ready.
        getPresenter().onViewCreated();
    }

    @Override
    public void showWifiNotEnabled() {
        View v = getView();
        if (v == null) return;
        // Scan and connection events call this again and again; while a snackbar is up nothing
        // happens, so warnings do not stack, and setNotAvailable runs only when a new snackbar
        // appears.
        if (mNoWifiSnackbar == null  ||  !mNoWifiSnackbar.isShown())
        {
            // LENGTH_INDEFINITE keeps the warning up until the user taps Enable or it is
            // dismissed.
            mNoWifiSnackbar = Snackbar.make(getView(), "Please enable wifi first", Snackbar.LENGTH_INDEFINITE);
            mNoWifiSnackbar.setAction("Enable", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().enableWifi();
                    mNoWifiSnackbar.dismiss();
                }
            });
            mNoWifiSnackbar.show();
            setNotAvailable();
        }
    }

    @Override
    public void showWifiNotConnected() {
        View v = getView();
        if (v == null) return;
        if (mNoWifiSnackbar == null  ||  !mNoWifiSnackbar.isShown()) {
            mNoWifiSnackbar = Snackbar.make(getView(), "You are not connected to any wifi", Snackbar.LENGTH_LONG);
            mNoWifiSnackbar.show();
            setNotAvailable();
        }
    }

    /**
     * Resets every field to the not-available text and the ring to 0, so values from an earlier
     * connection do not stay on screen.
     */
    void setNotAvailable() {
        mTxtWifiLabel.setText(getString(R.string.not_connected));
        final String notAvailableShort = getString(R.string.not_available_short);
        mTxtWifiChannel.setText(notAvailableShort);
        mTxtWifiIP.setText(notAvailableShort);
        mTxtWifiLinkSpeed.setText(notAvailableShort);
        mTxtWifiMac.setText(notAvailableShort);
        mTxtWifiSignal.setText(notAvailableShort);
        mRingProgressWifiSignal.setProgress(0);
    }

    @Override
    public void showWifiInfo(WifiInfo wifiInfo) {
        mTxtWifiLabel.setText(wifiInfo.getSSID());
        // WifiInfo.getFrequency exists only from API 21 (Lollipop); older devices show the
        // not-available text for the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mTxtWifiChannel.setText(""+ Utils.getChannelFromFrequency(wifiInfo.getFrequency()));
        } else
        {
            mTxtWifiChannel.setText(R.string.not_available_short);
        }

        int ipInt = wifiInfo.getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipInt = Integer.reverseBytes(ipInt);
        }
        InetAddress adr = Utils.intIpToInetAddress(ipInt);
        // A null address from intIpToInetAddress shows the not-available text.
        mTxtWifiIP.setText(adr == null ? getString(R.string.not_available) : adr.getHostAddress());
        mTxtWifiLinkSpeed.setText(wifiInfo.getLinkSpeed() + " Mb/s");
        mTxtWifiMac.setText(wifiInfo.getBSSID());
        mTxtWifiSignal.setText(wifiInfo.getRssi() + " dBm");
        // The ring shows the RSSI converted to a percentage, while the text next to it shows the
        // raw dBm value.
        mRingProgressWifiSignal.setProgress(Utils.signalStrengthToPercentage(wifiInfo.getRssi()));
    }

    @OnClick({R.id.btnBoost, R.id.btnMoreApps})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBoost:
                getPresenter().startBoost();
                break;
            case R.id.btnMoreApps:
                getPresenter().showMoreApps();
                break;
            default:
                break;
        }
    }

    private void destroyDialogAndViews() {
        if (mBoostingDialog != null) {
            mBoostingDialog.dismiss();
            mBoostingDialog = null;
        }
        if (mBoostingDialogViews != null) {
            mBoostingDialogViews = null;
        }
    }

    @Override
    public void showBoosting() {
        // Closes any earlier dialog first so only one boost dialog exists, and clears the old ad
        // so it is not reused.
        destroyDialogAndViews();
        mDialogNativeAd = null;
        mBoostingDialog = new MaterialDialog.Builder(getContext())
                .canceledOnTouchOutside(false)
                .customView(R.layout.boosting_dialog, false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        getPresenter().cancelBoosting();
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getPresenter().cancelBoosting();
                    }
                }).build();
        // A fresh holder is bound to each new dialog's custom view, so its fields always point at
        // the dialog now on screen.
        mBoostingDialogViews = new BoostingDialogViews();
        ButterKnife.bind(mBoostingDialogViews, mBoostingDialog.getView());

        // Reads the last NativeAdsLoadedEvent posted as sticky, or null if none was ever posted.
        NativeAdsLoadedEvent event = EventBus.getDefault().getStickyEvent(NativeAdsLoadedEvent.class);
        if (event != null) {
            List<NativeAdDetails> details = event.getmNativeAdDetails();
            if (details.size() > 0) {
                // nextInt(size) gives an index from 0 to size - 1; with 3 ads, any of indices 0, 1
                // or 2 can be chosen.
                mDialogNativeAd = details.get(new Random().nextInt(details.size()));
                // An impression is reported every time an ad is placed in a new dialog.
                mDialogNativeAd.sendImpression(getContext());
                mBoostingDialogViews.nativeAdImageView.setImageBitmap(mDialogNativeAd.getImageBitmap());
                mBoostingDialogViews.btnBoostOffer.setEnabled(true);
                if (mDialogNativeAd.getInstalls() != null) {
                    mBoostingDialogViews.txtDownloadCount.setText(mDialogNativeAd.getInstalls() + " installs");
                } else {
                    mBoostingDialogViews.txtDownloadCount.setVisibility(View.GONE);
                }
            }else {
                // With an empty list, or with no event at all below, the ad area is hidden; the
                // offer button is enabled in every branch.
                mBoostingDialogViews.nativeAdPlaceholder.setVisibility(View.GONE);
                mBoostingDialogViews.btnBoostOffer.setEnabled(true);
            }
        }else{
            mBoostingDialogViews.nativeAdPlaceholder.setVisibility(View.GONE);
            mBoostingDialogViews.btnBoostOffer.setEnabled(true);
        }
        mBoostingDialog.show();
    }

    @Override
    public void updateBoosting(final String text, final int progress) {
        // Posted to the UI thread so the presenter can report progress from any thread; the null
        // check drops updates that arrive after the dialog was destroyed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoostingDialogViews != null) {
                    mBoostingDialogViews.boostingText.setText(text);
                    mBoostingDialogViews.boostingProgress.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void stopBoosting() {
        destroyDialogAndViews();
    }

    @Override
    public void boostingFinished() {
        Activity act = getActivity();
        // Nothing to do once the dialog was closed or the fragment left its activity. The views
        // may also be cleared before the runnable runs, hence the check inside it.
        if (act == null || mBoostingDialog == null || mBoostingDialogViews == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoostingDialogViews == null) return;
                mBoostingDialogViews.lrBoostingButtonsView.setVisibility(View.VISIBLE);
                mBoostingDialogViews.btnBoostClose.setEnabled(true);
                mBoostingDialogViews.btnBoostOffer.setEnabled(true);
            }
        });
    }

    @Override
    public void showWaitUntilFinishedAd() {
        if (mBoostingDialog == null || mBoostingDialogViews == null) {
            return;
        }
        // Reuses the download-count text view for the message; the presenter calls this when an
        // offer is tapped while the boost is still running.
        mBoostingDialogViews.txtDownloadCount.setText("Offer will open after finish");
    }

    @Override
    public void showAd(NativeAdDetails nativeAdDetails) {}

    /**
     * mDialogNativeAd is null when no ad was loaded; the presenter's showOffer does nothing for a
     * null ad.
     */
    private void nativeAdClicked() {
        getPresenter().nativeAdRequestedFromBoost(mDialogNativeAd);
    }

    /**
     * Holds the views of one boost dialog, bound by showBoosting against that dialog's custom view
     * and dropped by destroyDialogAndViews.
     */
    public class BoostingDialogViews {
        @BindView(R.id.prgBoostDlg) ProgressBar boostingProgress;
        @BindView(R.id.txtBoostDlgState) TextView boostingText;
        @BindView(R.id.lrBoostingButtons) LinearLayout lrBoostingButtonsView;
        @BindView(R.id.btnBoostClose) Button btnBoostClose;
        @BindView(R.id.btnBoostOffer) Button btnBoostOffer;
        @BindView(R.id.nativeAdPlaceHoldar) LinearLayout nativeAdPlaceholder;
        @BindView(R.id.ivNativeAd) ImageView nativeAdImageView;
        @BindView(R.id.txtNativeAdDownloadAmount) TextView txtDownloadCount;

        @OnClick({R.id.btnBoostClose, R.id.ivNativeAd, R.id.btnBoostOffer})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBoostClose:
                    // Dismissing the dialog also reaches cancelBoosting through its dismiss
                    // listener; then the presenter shows an interstitial ad.
                    destroyDialogAndViews();
                    getPresenter().showAd();
                    break;
                case R.id.ivNativeAd:
                    nativeAdClicked();
                    break;
                case R.id.btnBoostOffer:
                    nativeAdClicked();
                    break;
                default:
                    break;
            }
        }
    }
}
