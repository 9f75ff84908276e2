/*
 * Turns each scan message from EventBus into one chart point per network and applies the user's
 * filter choices. Every message adds its points at the same x, the counter time, which then
 * advances by one. Filtering takes two steps: graphFilterRequested snapshots the networks, and
 * graphFilterSuccess reads that snapshot by index, so the second call depends on the first.
 */
package com.solranix.wifi.booster.analyzer.fragments.chart;

import android.net.wifi.ScanResult;
import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.solranix.wifi.booster.analyzer.model.NetworkInfo;
import com.solranix.wifi.booster.analyzer.model.Utils;
import com.solranix.wifi.booster.analyzer.model.events.ScanResultMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChartPresenter extends MvpNullObjectBasePresenter<IChartView> {
    /**
     * X coordinate for the next scan. It is not reset on detach, so a reattached view continues
     * the same time axis.
     */
    int time = 0;

    @SuppressWarnings("unused")
    void onViewCreated() {
        Log.d(ChartPresenter.class.getSimpleName(),"onViewCreated");
    }


    /**
     * Because of sticky delivery, the last message already posted arrives as soon as attachView
     * registers, so a new view starts with a point.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void networkScanReceived(ScanResultMessage scanResultMessage) {
        for (Map.Entry<String, NetworkInfo> s : scanResultMessage.infoMap.entrySet()) {
            NetworkInfo networkInfo = s.getValue();
            ScanResult scanResult = networkInfo.getLastScanResult();
            int signal = Utils.signalStrengthToPercentage(scanResult.level);
            // Networks that are not currently available are plotted at 0 rather than at their last
            // level. The map key serves as the series id, so hide and show only find a series if
            // getBSID() returns that same key.
            getView().addPoint(
                    time,
                    networkInfo.isCurrentlyAvailable()?signal:0,
                    s.getKey(),
                    scanResult.SSID,
                    networkInfo.isShowOnGraph());
        }
        time ++;
    }

    @Override
    public void attachView(IChartView view) {
        super.attachView(view);
        // Registers after super.attachView so that the sticky message delivered during
        // registration reaches an attached view; detachView undoes this.
        EventBus.getDefault().register(this);
        Log.d(ChartPresenter.class.getSimpleName(),"Attach view "+time);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        EventBus.getDefault().unregister(this);
        Log.d(ChartPresenter.class.getSimpleName(),"Detach view");
    }

    List<NetworkInfo> lastGraphFilterContent;
    void graphFilterRequested(){
        ScanResultMessage scanResultMessage = EventBus.getDefault().getStickyEvent(ScanResultMessage.class);
        if(scanResultMessage != null) {
            // Copying the values into a list fixes an index order that both the dialog and
            // graphFilterSuccess rely on.
            lastGraphFilterContent = new ArrayList<>(scanResultMessage.infoMap.values());
            ArrayList<Integer> selectors = new ArrayList<>();
            for (int i = 0; i < lastGraphFilterContent.size(); i++) {
                if (lastGraphFilterContent.get(i).isShowOnGraph()) {
                    selectors.add(i);
                }
            }
            getView().showGraphFilterChooser(lastGraphFilterContent, selectors.toArray(new Integer[selectors.size()]));
        }
    }

    /**
     * Example: with three networks where 0 and 1 are shown and indices [1, 2], network 0 is
     * hidden, 2 is shown and 1 is left as is. Requires a prior graphFilterRequested, since the
     * snapshot is cleared at the end.
     */
    void graphFilterSuccess(Integer[] indices) {
        for (int i = 0; i < lastGraphFilterContent.size(); i++) {
            boolean contains = false;
            for (Integer indice : indices){
                if(indice == i) {
                    contains = true;
                }
            }
            NetworkInfo networkInfo = lastGraphFilterContent.get(i);
            if(networkInfo.isShowOnGraph() && !contains) {
                networkInfo.setShowOnGraph(false);
                getView().hideChartData(networkInfo.getBSID());
            } else if( !networkInfo.isShowOnGraph() && contains){
                networkInfo.setShowOnGraph(true);
                getView().showChartData(networkInfo.getBSID());
            }
        }
        //checkbox removed>hide
        //checkbox added>display
        lastGraphFilterContent = null;
    }
}
