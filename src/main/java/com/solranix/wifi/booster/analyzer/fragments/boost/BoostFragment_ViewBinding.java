/*
 * Looks up the wifi info views of the fragment's layout and stores them in the fragment's fields,
 * throwing if any required view is missing or has the wrong type. The boost and more-apps buttons
 * have no field of their own; their views are kept here only so unbind can remove the listeners.
 * Both send clicks to the fragment's onClick through a DebouncingOnClickListener that drops rapid
 * repeat taps.
 */
package com.solranix.wifi.booster.analyzer.fragments.boost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solranix.wifi.booster.analyzer.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class BoostFragment_ViewBinding<T extends BoostFragment> implements Unbinder {
  protected T target;

  private View view2131493024;

  private View view2131493025;

  @UiThread
  public BoostFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRingProgressWifiSignal = Utils.findRequiredViewAsType(source, R.id.progressWifiSignal, "field 'mRingProgressWifiSignal'", RingProgressBar.class);
    target.mTxtWifiLabel = Utils.findRequiredViewAsType(source, R.id.txtWifiLabel, "field 'mTxtWifiLabel'", TextView.class);
    target.mTxtWifiIP = Utils.findRequiredViewAsType(source, R.id.txtWifiIP, "field 'mTxtWifiIP'", TextView.class);
    target.mTxtWifiChannel = Utils.findRequiredViewAsType(source, R.id.txtWifiChannel, "field 'mTxtWifiChannel'", TextView.class);
    target.mTxtWifiLinkSpeed = Utils.findRequiredViewAsType(source, R.id.txtWifiLinkSpeed, "field 'mTxtWifiLinkSpeed'", TextView.class);
    target.mTxtWifiMac = Utils.findRequiredViewAsType(source, R.id.txtWifiMac, "field 'mTxtWifiMac'", TextView.class);
    target.mTxtWifiSignal = Utils.findRequiredViewAsType(source, R.id.txtWifiSignal, "field 'mTxtWifiSignal'", TextView.class);
    // The text names only the method because this button is looked up for its click handler alone.
    view = Utils.findRequiredView(source, R.id.btnBoost, "method 'onClick'");
    view2131493024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreApps, "method 'onClick'");
    view2131493025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the seven view fields and both click listeners. A second call throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRingProgressWifiSignal = null;
    target.mTxtWifiLabel = null;
    target.mTxtWifiIP = null;
    target.mTxtWifiChannel = null;
    target.mTxtWifiLinkSpeed = null;
    target.mTxtWifiMac = null;
    target.mTxtWifiSignal = null;

    // Removing the listeners stops the debounced handlers from calling into the fragment after
    // unbinding.
    view2131493024.setOnClickListener(null);
    view2131493024 = null;
    view2131493025.setOnClickListener(null);
    view2131493025 = null;

    this.target = null;
  }
}
