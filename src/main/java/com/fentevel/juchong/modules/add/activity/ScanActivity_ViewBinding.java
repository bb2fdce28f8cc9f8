/*
 * Binds a ScanActivity's camera preview, scan line, crop and container layouts, light text and
 * toolbar to its fields by id, and routes debounced taps on the light text to clickLight. The
 * one-argument constructor searches under the activity window's decor view, so it needs the layout
 * to be set first. unbind reverses this work and may run only once.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.BlackStyleBackTitleBar;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Kept so that unbind can detach the click listener; it is the same view that is stored in
   * tvLight.
   */
  private View view7f0a02ae;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mSurfaceview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'mSurfaceview'", SurfaceView.class);
    target.mCaptureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'mCaptureScanLine'", ImageView.class);
    target.mCaptureCropLayout = Utils.findRequiredViewAsType(source, R.id.capture_crop_layout, "field 'mCaptureCropLayout'", RelativeLayout.class);
    target.mCaptureContainter = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'mCaptureContainter'", RelativeLayout.class);
    // One lookup serves both the field cast and the click handler, and the description names both
    // uses for the error that a missing id raises.
    view = Utils.findRequiredView(source, R.id.tv_light, "field 'tvLight' and method 'clickLight'");
    target.tvLight = Utils.castView(view, R.id.tv_light, "field 'tvLight'", TextView.class);
    view7f0a02ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickLight(clickedView);
      }
    });
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", BlackStyleBackTitleBar.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceview = null;
    target.mCaptureScanLine = null;
    target.mCaptureCropLayout = null;
    target.mCaptureContainter = null;
    target.tvLight = null;
    target.topToolbar = null;

    // Removing the listener drops the anonymous handler's reference to the activity, so the view
    // no longer keeps that activity reachable.
    view7f0a02ae.setOnClickListener(null);
    view7f0a02ae = null;
  }
}
