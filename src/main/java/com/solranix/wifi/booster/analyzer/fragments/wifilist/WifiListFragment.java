/*
 * Shows the presenter's network list in a vertical RecyclerView. The adapter is created along with
 * the fragment and attached to the list in onCreateView, after ButterKnife has bound the view. The
 * presenter from createPresenter then calls setData with each filtered, sorted list. setData
 * replaces the adapter's data and redraws every row.
 */
package com.solranix.wifi.booster.analyzer.fragments.wifilist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.solranix.wifi.booster.analyzer.R;
import com.solranix.wifi.booster.analyzer.model.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the networks of the last scan, one row each; the order comes from WifiListPresenter.
 */
public class WifiListFragment extends MvpFragment<IWifiListView, WifiListPresenter> implements IWifiListView {
    @BindView(R.id.listWifi)
    RecyclerView mListWifi;

    /**
     * Created with the fragment rather than in onCreateView, so it exists before any view does and
     * is reused if the view is created again; it starts with an empty list.
     */
    private final WifiInfoListAdapter mAdapter = new WifiInfoListAdapter(new ArrayList<NetworkInfo>());

    public static WifiListFragment newInstance() {
        return new WifiListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifilist, container, false);
        // Binding has to come first; without it the next two lines would find mListWifi null.
        ButterKnife.bind(this, rootView);
        mListWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        mListWifi.setAdapter(mAdapter);
        return rootView;
    }

    @NonNull
    @Override
    public WifiListPresenter createPresenter() {
        return new WifiListPresenter();
    }

    @Override
    public void setData(List<NetworkInfo> mNetworkList) {
        mAdapter.setData(mNetworkList);
        // Every row is redrawn, because between scans rows can both change their values and swap
        // places.
        mAdapter.notifyDataSetChanged();
    }
}
