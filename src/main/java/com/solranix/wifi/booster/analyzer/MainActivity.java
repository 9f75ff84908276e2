package com.solranix.wifi.booster.analyzer;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.solranix.wifi.booster.analyzer.fragments.boost.BoostFragment;
import com.solranix.wifi.booster.analyzer.fragments.chart.ChartFragment;
import com.solranix.wifi.booster.analyzer.fragments.wifilist.WifiListFragment;
import com.solranix.wifi.booster.analyzer.model.IStartAppNativeAdProvider;
import com.solranix.wifi.booster.analyzer.model.Utils;
import com.solranix.wifi.booster.analyzer.model.events.NativeAdsLoadedEvent;
import com.solranix.wifi.booster.analyzer.model.events.StopBoostEvent;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher: shows the Boost, Chart and Wi-Fi list screens as tabs and supplies the native ads.
 */
public class MainActivity extends AppCompatActivity implements IStartAppNativeAdProvider {

    private static final String[] TITLES = {"Boost", "Chart", "Wi-Fi list"};

    private List<NativeAdDetails> mNativeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which may recreate the screens: their presenters read the manager.
        BoosterApp.getApp().initNetworkManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mNativeAds = new StartAppNativeAd().getNativeAds();
        EventBus.getDefault().postSticky(new NativeAdsLoadedEvent(mNativeAds));

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // All three screens stay alive, so the chart keeps collecting points from every scan.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return BoostFragment.newInstance();
                    case 1:
                        return ChartFragment.newInstance();
                    default:
                        return WifiListFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onBackPressed() {
        // Leaving the app asks for a rating until the user has rated.
        if (!Utils.didUserRate(this)) {
            Utils.showRateDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted while the Boost presenter is still registered, so a running boost is cancelled.
        EventBus.getDefault().post(new StopBoostEvent());
        super.onDestroy();
    }

    @Override
    public void showAd() {
        StartAppAd.showAd(this);
    }

    @Override
    public List<NativeAdDetails> getNativeAds() {
        return mNativeAds;
    }

    @Override
    public NativeAdDetails getRandomNativeAd() {
        return mNativeAds.isEmpty() ? null : mNativeAds.get(new Random().nextInt(mNativeAds.size()));
    }
}
