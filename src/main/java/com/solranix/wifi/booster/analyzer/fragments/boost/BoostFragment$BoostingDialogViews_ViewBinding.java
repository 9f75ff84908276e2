/*
 * Looks up the boosting dialog's views in a given root view and stores them in a
 * BoostingDialogViews holder. Each lookup throws if the view is missing or has the wrong type; the
 * text argument names the field or method in that error. The close button, offer button and ad
 * image all send clicks to the holder's single onClick through a DebouncingOnClickListener, which
 * drops rapid repeat taps. unbind undoes all of this and may run only once.
 */
package com.solranix.wifi.booster.analyzer.fragments.boost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solranix.wifi.booster.analyzer.R;

public class BoostFragment$BoostingDialogViews_ViewBinding<T extends BoostFragment.BoostingDialogViews> implements Unbinder {
  protected T target;

  /**
   * Remembers a view that got a click listener so unbind can remove that listener later; the two
   * fields below serve the same purpose.
   */
  private View view2131492991;

  private View view2131492995;

  private View view2131492994;

  @UiThread
  public BoostFragment$BoostingDialogViews_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.boostingProgress = Utils.findRequiredViewAsType(source, R.id.prgBoostDlg, "field 'boostingProgress'", ProgressBar.class);
    target.boostingText = Utils.findRequiredViewAsType(source, R.id.txtBoostDlgState, "field 'boostingText'", TextView.class);
    target.nativeAdPlaceholder = Utils.findRequiredViewAsType(source, R.id.nativeAdPlaceHoldar, "field 'nativeAdPlaceholder'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the same view is cast for the
    // field and then stored for unbind.
    view = Utils.findRequiredView(source, R.id.ivNativeAd, "field 'nativeAdImageView' and method 'onClick'");
    target.nativeAdImageView = Utils.castView(view, R.id.ivNativeAd, "field 'nativeAdImageView'", ImageView.class);
    view2131492991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrBoostingButtonsView = Utils.findRequiredViewAsType(source, R.id.lrBoostingButtons, "field 'lrBoostingButtonsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBoostClose, "field 'btnBoostClose' and method 'onClick'");
    target.btnBoostClose = Utils.castView(view, R.id.btnBoostClose, "field 'btnBoostClose'", Button.class);
    view2131492995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBoostOffer, "field 'btnBoostOffer' and method 'onClick'");
    target.btnBoostOffer = Utils.castView(view, R.id.btnBoostOffer, "field 'btnBoostOffer'", Button.class);
    view2131492994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtDownloadCount = Utils.findRequiredViewAsType(source, R.id.txtNativeAdDownloadAmount, "field 'txtDownloadCount'", TextView.class);
  }

  /**
   * Nulls every holder field and removes the three click listeners so the holder no longer
   * references the dialog's views and no taps reach it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.boostingProgress = null;
    target.boostingText = null;
    target.nativeAdPlaceholder = null;
    target.nativeAdImageView = null;
    target.lrBoostingButtonsView = null;
    target.btnBoostClose = null;
    target.btnBoostOffer = null;
    target.txtDownloadCount = null;

    view2131492991.setOnClickListener(null);
    view2131492991 = null;
    view2131492995.setOnClickListener(null);
    view2131492995 = null;
    view2131492994.setOnClickListener(null);
    view2131492994 = null;

    this.target = null;
  }
}
