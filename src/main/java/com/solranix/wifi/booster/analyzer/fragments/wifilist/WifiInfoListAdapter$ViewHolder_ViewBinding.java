/*
 * Connects a WifiInfoListAdapter.ViewHolder to its row views. The constructor finds the title,
 * subtitle and signal ring by id in source and stores them in the holder's fields, failing if any
 * is missing or of another type. unbind clears those fields again.
 */
package com.solranix.wifi.booster.analyzer.fragments.wifilist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solranix.wifi.booster.analyzer.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class WifiInfoListAdapter$ViewHolder_ViewBinding<T extends WifiInfoListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WifiInfoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTxtTile = Utils.findRequiredViewAsType(source, R.id.txListTitle, "field 'mTxtTile'", TextView.class);
    target.mTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.txListSubtitle, "field 'mTxtSubtitle'", TextView.class);
    target.mRingSignal = Utils.findRequiredViewAsType(source, R.id.ringWifiSignal, "field 'mRingSignal'", RingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTile = null;
    target.mTxtSubtitle = null;
    target.mRingSignal = null;

    this.target = null;
  }
}
