/*
 * Plots one line per Wi-Fi network, keyed by BSSID, on a GraphView and lets the user choose which
 * lines are shown. The presenter feeds points through addPoint. The first point for a key creates
 * a series with the next palette colour and stores it in seriesMap, which also records visibility
 * so initGraph can re-attach visible series when the view is rebuilt. The filter button asks the
 * presenter for a dialog, and the user's selection comes back through the presenter as
 * hideChartData and showChartData calls that detach or re-attach series without dropping their
 * points.
 */
package com.solranix.wifi.booster.analyzer.fragments.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.solranix.wifi.booster.analyzer.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ChartFragment extends MvpFragment<IChartView, ChartPresenter> implements IChartView {
    @BindView(R.id.graph)
    GraphView mGraphView;
    @BindView(R.id.btnFilterChart)
    Button mBtnFilterChart;
    /**
     * Palette handed out in order by getNextColor; with 15 entries, the 16th series gets the
     * first colour again.
     */
    private static final int colors[]={
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.YELLOW,
            Color.parseColor("#33CC33"),
            Color.parseColor("#CCCC00"),
            Color.parseColor("#FF9900"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#00CCFF"),
            Color.parseColor("#FF66FF"),
            Color.parseColor("#9966FF"),
            Color.parseColor("#0099CC"),
            Color.parseColor("#9900CC"),
            Color.parseColor("#CC3300"),
            Color.parseColor("#00FFFF")
    };
    /**
     * Because it is static, every instance shares it, so a recreated fragment continues from where
     * the previous one stopped rather than restarting at the first colour.
     */
    private  static int colorOffset=0;

    /**
     * Holds one entry per BSSID, and nothing here removes entries; the wrapper's flag records
     * whether its series is currently attached to mGraphView.
     */
    Map<String, LineGraphSeriesWrapper> seriesMap = new HashMap<>();

    /**
     * Returns the next palette colour and wraps, e.g. offset 14 returns the last colour and
     * resets to 0. On any exception it falls back to colors[0].
     */
    private static int getNextColor(){
        int color=colors[0];
        try{
            color=colors[colorOffset];
            colorOffset++;
            if(colorOffset>=colors.length)colorOffset=0;
        }catch(Exception e){
            e.printStackTrace();
        }
        return color;
    }

    public static ChartFragment newInstance() {
        return new ChartFragment();
    }

    public ChartFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        // Views must be bound before initGraph, which dereferences mGraphView.
        ButterKnife.bind(this, rootView);
        initGraph();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().onViewCreated();
    }

    void initGraph(){
        Viewport vp = mGraphView.getViewport();
        // Manual bounds fix the window at 30 x-steps by 0 to 100 on y, which matches the 30-point
        // cap in addPoint, instead of letting GraphView rescale to the data.
        vp.setXAxisBoundsManual(true);
        vp.setYAxisBoundsManual(true);
        vp.setMinX(0);
        vp.setMaxX(30);
        vp.setMinY(0);
        vp.setMaxY(100);
        mGraphView.getLegendRenderer().setVisible(true);
        mGraphView.getLegendRenderer().resetStyles();
        mGraphView.getLegendRenderer().setFixedPosition(0, 0);
        mGraphView.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);
        mGraphView.setTitle("Wifi around you");

        // When the view is recreated while seriesMap survives, only series flagged visible are put
        // back; hidden ones keep their data for a later showChartData.
        if(!seriesMap.isEmpty()) {
            for(LineGraphSeriesWrapper series:seriesMap.values()){
                if(series.isVisible()){
                    mGraphView.addSeries(series.getSeries());
                }
            }
        }
    }

    @NonNull
    @Override
    public ChartPresenter createPresenter() {
        return new ChartPresenter();
    }

    @Override
    public void addPoint(double x, double y, @NonNull final String bssid, final String legend, boolean visible) {

        // The visible argument matters only when the series is created. Later calls for the same
        // BSSID ignore it, so visibility changes must go through hideChartData or showChartData.
        LineGraphSeriesWrapper wrapper = seriesMap.get(bssid);
        if(wrapper == null){
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>();
            wrapper = new LineGraphSeriesWrapper(series,visible);
            series.setTitle(legend);
            // Colour is assigned once per BSSID, so a network's line keeps its colour across
            // scans.
            series.setColor(getNextColor());
            if(visible) {
                mGraphView.addSeries(series);
            }

            seriesMap.put(bssid, wrapper);
        }
        // Points are appended even to hidden series. appendData scrolls to the newest x and keeps
        // at most 30 points, so at one point per scan the window holds the last 30 scans.
        wrapper.getSeries().appendData(new DataPoint(x,y),true,30);
    }

    @Override
    public void showGraphFilterChooser(Collection items, Integer[] selectors) {
        new MaterialDialog.Builder(getContext())
                .title("Filter chart data")
                .items(items)
                .itemsCallbackMultiChoice(selectors, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // which holds the chosen positions in items, in the same order the
                        // presenter used to build that list.
                        getPresenter().graphFilterSuccess(which);
                        return true;
                    }
                })
                .positiveText("Save")
                .show();
    }

    @Override
    public void hideChartData(String bssid) {
        LineGraphSeriesWrapper wrapper = seriesMap.get(bssid);
        // A BSSID that was never plotted has no wrapper and is ignored.
        if(wrapper != null){
            wrapper.setVisible(false);
            mGraphView.removeSeries(wrapper.getSeries());
        }
    }

    @Override
    public void showChartData(String bssid) {
        LineGraphSeriesWrapper wrapper = seriesMap.get(bssid);
        if(wrapper != null){
            wrapper.setVisible(true);
            mGraphView.addSeries(wrapper.getSeries());
        }
    }

    @OnClick(R.id.btnFilterChart)
    public void onClick() {
        // The presenter builds the item list and the preselection, then calls
        // showGraphFilterChooser back.
        getPresenter().graphFilterRequested();
    }

    /**
     * Pairs a series with the shown/hidden flag that initGraph and the filter methods read and
     * update.
     */
    public static class LineGraphSeriesWrapper{
        private boolean mVisible;
        private LineGraphSeries<DataPoint> mSeries;

        public LineGraphSeriesWrapper(LineGraphSeries<DataPoint> series, boolean visible) {
            this.mVisible = visible;
            this.mSeries = series;
        }

        public boolean isVisible() {
            return mVisible;
        }

        public void setVisible(boolean mVisible) {
            this.mVisible = mVisible;
        }

        public LineGraphSeries<DataPoint> getSeries() {
            return mSeries;
        }

        public void setSeries(LineGraphSeries<DataPoint> mSeries) {
            this.mSeries = mSeries;
        }
    }
}
