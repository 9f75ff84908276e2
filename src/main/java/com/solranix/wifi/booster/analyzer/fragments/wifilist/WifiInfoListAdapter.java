/*
 * Feeds a RecyclerView with one row per network from mItems, inflating item_wifilist and filling
 * each row from that network's last scan result.
 */
package com.solranix.wifi.booster.analyzer.fragments.wifilist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solranix.wifi.booster.analyzer.R;
import com.solranix.wifi.booster.analyzer.model.NetworkInfo;
import com.solranix.wifi.booster.analyzer.model.Utils;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.List;

public class WifiInfoListAdapter extends RecyclerView.Adapter<WifiInfoListAdapter.ViewHolder> {
    List<NetworkInfo> mItems;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txListTitle)
        public TextView mTxtTile;
        @BindView(R.id.txListSubtitle)
        public TextView mTxtSubtitle;
        @BindView(R.id.ringWifiSignal)
        public RingProgressBar mRingSignal;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public WifiInfoListAdapter(List<NetworkInfo> items) {
        mItems = items;
    }

    @Override
    public WifiInfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifilist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NetworkInfo item = mItems.get(position);
        holder.mTxtTile.setText(item.getLastScanResult().SSID);
        // Shows frequency and capability flags; for example, a 2412 MHz network reads "2412 MHz "
        // followed by its capabilities text.
        holder.mTxtSubtitle.setText(item.getLastScanResult().frequency + " MHz " + item.getLastScanResult().capabilities);
        // Utils converts the raw level to a percentage before it reaches the ring.
        holder.mRingSignal.setProgress(Utils.signalStrengthToPercentage(item.getLastScanResult().level));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<NetworkInfo> networkInfoList) {
        // Swaps the list reference only; rows already on screen stay as they are until the adapter
        // is told the data changed.
        mItems = networkInfoList;
    }

}
