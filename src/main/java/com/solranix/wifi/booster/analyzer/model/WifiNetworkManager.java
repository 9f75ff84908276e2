/*
 * Runs a repeating Wi-Fi scan loop on a Handler, keeps a map of seen access points keyed by BSSID,
 * and publishes that map and connection changes on the default EventBus. init must run first, on a
 * thread with a Looper: it fetches the system services, registers the scan-result receiver and
 * creates the handlers. startScanning sets the scanning flag and calls startScan, which requests a
 * scan and posts itself as a 10 s fallback. Each result broadcast reaches scanFinished, which
 * advances the frame, updates and ages the records, posts a sticky ScanResultMessage and schedules
 * the next scan 500 ms later. enableWifi and disableWifi are what BoostTask uses to toggle Wi-Fi.
 */
package com.solranix.wifi.booster.analyzer.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.solranix.wifi.booster.analyzer.model.events.ConnectionStateChanged;
import com.solranix.wifi.booster.analyzer.model.events.ScanResultMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WifiNetworkManager implements Runnable{


    private WifiManager wifiManager;
    private WifiInfo currentWifiInfo;

    /**
     * Entries are added per new BSSID and never removed here; they are only flagged unavailable.
     */
    private Map<String, NetworkInfo> infoMap = new HashMap<>();

    /**
     * Advances once per result broadcast while Wi-Fi is on; records compare their lastUpdateFrame
     * with it.
     */
    private int updateFrame = 0;
    private WifiScanReceiver wifiScanReceiver;
    private Handler timer;
    private Handler timerFailSafe;
    private boolean scanning = false;
    private long lastTimerRun = System.currentTimeMillis();
    private ConnectivityManager connManager;
    private boolean isConnected;

    public void init(Context cnt)
    {
        // Makes init run only once, so only the first context registers the receiver. The
        // no-argument Handler constructors bind to the calling thread's Looper.
        if (this.wifiManager == null)
        {
            this.wifiManager = (WifiManager) cnt.getSystemService(Context.WIFI_SERVICE);
            currentWifiInfo = this.wifiManager.getConnectionInfo();
            wifiScanReceiver = new WifiScanReceiver();
            cnt.registerReceiver(wifiScanReceiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            timer = new Handler();
            timerFailSafe = new Handler();

            connManager = (ConnectivityManager) cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The starting state is stored directly, without posting a ConnectionStateChanged
            // event.
            isConnected = mWifi.isConnected();

        }
    }

    private void updateNetworkInfo()
    {
        android.net.NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        setIsConnected(mWifi.isConnected());
    }

    private void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
        // The event is not sticky, so it is posted only when a subscriber for this type exists,
        // and later subscribers miss it.
        if (EventBus.getDefault().hasSubscriberForEvent(ConnectionStateChanged.class))
            EventBus.getDefault().post(new ConnectionStateChanged(isConnected));
    }


    public int getCurrentFrame()
    {
        return updateFrame;
    }

    public boolean isWifiEnabled()
    {
        return wifiManager.isWifiEnabled();
    }

    public void startScanning()
    {
        // The guard keeps a second call from starting a parallel loop, and a callback still
        // pending from a stopped loop is dropped before the new one starts.
        if (!scanning)
        {
            scanning = true;
            timer.removeCallbacks(this);
            startScan();
        }
    }

    private void startScan()
    {
        // After stopScanning, callbacks that are still pending reach this point and do nothing,
        // which ends the loop.
        if (scanning)
        {
            if (!this.isWifiEnabled())
            {
                updateNetworkInfo();
                // While Wi-Fi is off, this polls every second and refreshes the connection state
                // until Wi-Fi is back on.
                timer.postDelayed(this, 1000);
            }
            else{
                // The connection state is re-read here only while the cached value says
                // disconnected.
                if (!isConnected())
                    updateNetworkInfo();

                wifiManager.startScan();
                // If no result broadcast arrives, this delayed run starts the next scan anyway.
                timer.postDelayed(this, 10000);
            }
        }
    }

    /**
     * Pending callbacks are left in place. They stop the loop when they next run, unless
     * startScanning drops them first.
     */
    public void stopScanning()
    {
        scanning = false;

    }

    private void scanFinished(Intent intent)
    {
        // The receiver stays registered after stopScanning, so this can run then too. The
        // reschedule below then reaches startScan, which does nothing.
        if (isWifiEnabled())
        {
            List<ScanResult> scanResultList = wifiManager.getScanResults();

            // The frame is advanced before records are updated, so networks seen in this scan
            // carry the new frame.
            updateFrame++;
            updateWifiInfos(scanResultList);

            // Must follow updateWifiInfos. Anything missing from this scan is flagged unavailable,
            // so it gets a new validCounter if it comes back.
            invalidateOldRecords();
            postWifiInfoChanges();
        }
        // Replace the pending fallback scan with a quick follow-up
        timer.removeCallbacks(this);
        timer.postDelayed(this,500);

    }

    private void invalidateOldRecords()
    {

        for(NetworkInfo inf : infoMap.values())
        {
            if (inf.getLastUpdateFrame() != updateFrame)
                inf.setCurrentlyAvailable(false);
        }
    }


    private void updateWifiInfos(List<ScanResult> scanResultList)
    {
        for (ScanResult s : scanResultList)
        {
            NetworkInfo info = infoMap.get(s.BSSID);
            if (info == null)
            {
                info = new NetworkInfo();
                info.setBSID(s.BSSID);
                infoMap.put(s.BSSID, info);
            }

            info.setAvailable(updateFrame);
            info.setLastScanResult(s);

        }
    }

    private void postWifiInfoChanges() {
        // Sticky, so a subscriber that registers later still gets the latest map.
        EventBus.getDefault().postSticky(new ScanResultMessage(infoMap));
    }

    @Override
    public void run() {
        startScan();
    }

    private class WifiScanReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a handler argument, registerReceiver delivers this on the main thread, the
            // same thread the handlers use when init ran there.
            scanFinished(intent);
        }
    }

    public boolean isOld(NetworkInfo info)
    {
        // Example: at frame 40, a record last seen at frame 9 differs by 31 and is old, while one
        // last seen at frame 10 differs by 30 and is not.
        return (getCurrentFrame() - info.getLastUpdateFrame() > 30);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public WifiInfo getWifiInfo(){
        return wifiManager.getConnectionInfo();
    }

    public void enableWifi(){
        setWifiState(true);
    }

    public void disableWifi(){
        setWifiState(false);
    }

    private void setWifiState(boolean isOn)
    {
        wifiManager.setWifiEnabled(isOn);
    }


}
