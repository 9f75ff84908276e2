/*
 * Attaches a ChartFragment to its inflated layout. The constructor looks up the graph and the
 * filter button, stores them in the fragment's fields, and gives the button a listener that calls
 * the fragment's onClick. unbind reverses all of this and may run only once.
 */
package com.solranix.wifi.booster.analyzer.fragments.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;
import com.solranix.wifi.booster.analyzer.R;

/**
 * Binds the graph and the filter button, whose click goes to onClick.
 */
public class ChartFragment_ViewBinding<T extends ChartFragment> implements Unbinder {
  protected T target;

  private View view2131492990;

  @UiThread
  public ChartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mGraphView = Utils.findRequiredViewAsType(source, R.id.graph, "field 'mGraphView'", GraphView.class);
    view = Utils.findRequiredView(source, R.id.btnFilterChart, "field 'mBtnFilterChart' and method 'onClick'");
    target.mBtnFilterChart = Utils.castView(view, R.id.btnFilterChart, "field 'mBtnFilterChart'", Button.class);
    // The button is kept here as well, so unbind can still remove its listener after the
    // fragment's field is cleared.
    view2131492990 = view;
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // its next task, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGraphView = null;
    target.mBtnFilterChart = null;

    view2131492990.setOnClickListener(null);
    view2131492990 = null;

    this.target = null;
  }
}
