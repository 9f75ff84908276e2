/*
 * Sets the fragment's RecyclerView field from the inflated layout when constructed, and sets it
 * back to null in unbind. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.solranix.wifi.booster.analyzer.fragments.wifilist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solranix.wifi.booster.analyzer.R;

/**
 * Binds the fragment's network list; the lookup throws if fragment_wifilist lacks it.
 */
public class WifiListFragment_ViewBinding<T extends WifiListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WifiListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListWifi = Utils.findRequiredViewAsType(source, R.id.listWifi, "field 'mListWifi'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment no longer refers to the list view of the layout that was bound.
    target.mListWifi = null;

    this.target = null;
  }
}
