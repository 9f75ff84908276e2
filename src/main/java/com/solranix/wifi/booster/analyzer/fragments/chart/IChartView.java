/*
 * Lists the calls the chart presenter makes on its view: plot a point per network, open the filter
 * dialog, and hide or show a network's line by BSSID.
 */
package com.solranix.wifi.booster.analyzer.fragments.chart;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.Collection;

public interface IChartView extends MvpView{
    void addPoint(double x, double y, final String bssid, final String legend, boolean visible);

    void showGraphFilterChooser(Collection items,Integer[] selectors);

    void hideChartData(String bssid);

    void showChartData(String bssid);
}
