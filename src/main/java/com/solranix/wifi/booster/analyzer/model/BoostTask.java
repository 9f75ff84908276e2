/*
 * Runs a fixed, timed sequence on an AsyncTask background thread that turns Wi-Fi off and back on
 * through WifiNetworkManager, reporting a step label and a whole-number percentage to a listener
 * along the way. Each step calls sleepyUpdate, which ticks every 100 ms and raises the shared
 * progress field toward that step's target. The targets rise in order: 20, 40, 75 and 100. The
 * listener is required, and it gets onFinish on the background thread once the sequence ends, even
 * if a step throws.
 */
package com.solranix.wifi.booster.analyzer.model;

import android.os.AsyncTask;

public class BoostTask extends AsyncTask<Object,Object, Void>
{

    private static final long UPDATE_INTERVAL = 100;

    /**
     * Carries over between sleepyUpdate calls, so each step starts from where the previous one
     * stopped.
     */
    float progress = 0;
    WifiNetworkManager mWifiNetworkManager;

    BoostTaskListener mListener;
    public BoostTask(WifiNetworkManager wifiNetworkManager, BoostTaskListener boostTaskListener)
    {
        this.mWifiNetworkManager = wifiNetworkManager;
        this.mListener = boostTaskListener;

        // doInBackground calls the listener without a null check, so a missing listener is
        // rejected here.
        if (this.mListener == null)
            throw new RuntimeException();
    }

    @Override
    protected Void doInBackground(Object[] params)
    {
        try{
            sleepyUpdate("Preparing", 1500, 20);
            mWifiNetworkManager.disableWifi();
            sleepyUpdate("Disabling connector", 3000, 40);
            mWifiNetworkManager.enableWifi();
            sleepyUpdate("Enabling connector", 8000, 75);
            sleepyUpdate("Finishing up", 2000, 100);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Sits outside the try, so it also runs after an interrupted sleep or a failed Wi-Fi call.
        mListener.onFinish();
        return null;
    }

    private void sleepyUpdate(String text, long milis, float toProgress) throws Exception {
        long remaining = milis;
        float delta = (toProgress - progress);
        // Worked example for the first step: delta 20 spread over 1500/100 = 15 ticks gives about
        // 1.33 per tick.
        float progressAddAmount = delta / (milis / UPDATE_INTERVAL);

        if (progressAddAmount <= 0)
            progressAddAmount = 1;

        while(remaining > 0)
        {
            // The value is reported before the tick adds to it, so each step's first report
            // repeats the previous value.
            mListener.onProgressUpdate(text,(int)progress);
            Thread.sleep(UPDATE_INTERVAL);
            // Progress stays strictly below the target: from 75 toward 100 at 1.25 per tick, it
            // tops out at 98.75 and reports 98.
            if (progress + progressAddAmount < toProgress)
                progress += progressAddAmount;
            remaining -= UPDATE_INTERVAL;
        }

        Thread.sleep(500);
    }


    public interface BoostTaskListener{
        public void onFinish();
        public void onProgressUpdate(String stepName, int percentage);
    }
}
