/*
 * Tracks one access point across repeated scans: its BSSID, its latest ScanResult, the scan frame
 * it was last seen in, and whether it is visible now. Each instance takes a sequential id from a
 * static counter. When a network marked unavailable is seen again, validCounter rises, so
 * getCombinedUniqueIdent yields a fresh key for each reappearance. Instances sort by signal level,
 * strongest first.
 */
package com.solranix.wifi.booster.analyzer.model;

import android.net.wifi.ScanResult;

public class NetworkInfo implements Comparable{

    /**
     * Shared by all instances and starting at 0, so the first instance gets id 0 and each later
     * one gets the next number.
     */
    private static int nextId;
    private String BSID;

    private boolean isCurrentlyAvailable = true;
    private int lastUpdateFrame = 0;
    private int validCounter = 0;

    public int color = Integer.MIN_VALUE;

    private boolean showOnGraph = true;


    public NetworkInfo()
    {
        id = nextId;
        nextId++;
    }

    /**
     * Only a change from unavailable to available increments the counter, so repeated calls while
     * visible leave it unchanged.
     */
    public void setAvailable(int currentFrame)
    {
        if (!isCurrentlyAvailable)
            validCounter++;

        isCurrentlyAvailable = true;
        lastUpdateFrame = currentFrame;
    }

    private ScanResult lastScanResult;
    private int id;

    public String getCombinedUniqueIdent()
    {
        // Example: BSSID "aa:bb" seen, dropped from a scan, then seen again gives "aa:bb-1".
        return BSID + "-" + validCounter;
    }


    public int getColor() {
        return color;
    }

    public ScanResult getLastScanResult() {
        return lastScanResult;
    }

    public void setLastScanResult(ScanResult lastScanResult) {
        this.lastScanResult = lastScanResult;
    }

    public String getBSID() {
        return BSID;
    }

    public void setBSID(String BSID) {
        this.BSID = BSID;
    }

    public boolean isCurrentlyAvailable() {
        return isCurrentlyAvailable;
    }

    public void setCurrentlyAvailable(boolean currentlyAvailable) {
        isCurrentlyAvailable = currentlyAvailable;
    }

    public int getLastUpdateFrame() {
        return lastUpdateFrame;
    }

    public void setLastUpdateFrame(int lastUpdateFrame) {
        this.lastUpdateFrame = lastUpdateFrame;
    }

    public int getValidCounter() {
        return validCounter;
    }

    public void setValidCounter(int validCounter) {
        this.validCounter = validCounter;
    }


    public void setColor(int color) {
        this.color = color;
    }

    public boolean isShowOnGraph() {
        return showOnGraph;
    }

    public void setShowOnGraph(boolean showOnGraph) {
        this.showOnGraph = showOnGraph;
    }

    @Override
    public int compareTo(Object another)
    {
        // Subtracts this level from the other's, so the stronger signal sorts first: this at -70
        // against another at -40 gives 30, which places this one later. Both objects need a scan
        // result set. Any non-NetworkInfo compares as equal.
        if (another instanceof NetworkInfo)
            return ((NetworkInfo) another).getLastScanResult().level - getLastScanResult().level;
        else return 0;
    }

    @Override
    public String toString(){
        // Needs a scan result to be set first, because it reads the SSID from it.
        return getLastScanResult().SSID;
    }

    public int getId(){
        return id;
    }
}
