/*
 * Connects PositionerActivity's fields and clickable areas to its layout views, using ButterKnife.
 * The constructor assigns eighteen view fields by id with typed required lookups: toolbar, title,
 * map, avatar, text labels, signal and rope icons, and the chart. It then attaches a debounced
 * click listener to eight containers (step, rope, signal, beep, find, urgent, network find and
 * start navigation). Every listener forwards the tapped view to the single onClick(View) method,
 * which can tell them apart by the view's id. unbind nulls the fields, detaches and forgets the
 * eight listeners, and clears the target so it cannot run twice.
 */
package com.fentevel.juchong.modules.dev;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.LineChart;
import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;

public class PositionerActivity_ViewBinding implements Unbinder {
  private PositionerActivity target;

  /**
   * The clickable containers are held here, not in the activity, so unbind can remove the
   * listeners set on them.
   */
  private View lyStepView;
  private View llRopeView;
  private View llSignalView;
  private View llBeepView;
  private View llFindView;
  private View llUrgentView;
  private View llNetworkFindView;
  private View lyStartNavigationView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public PositionerActivity_ViewBinding(PositionerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PositionerActivity_ViewBinding(final PositionerActivity target, View source) {
    this.target = target;

    // Reused for each clickable container in turn before being copied into its own field.
    View view;
    // A required lookup fails during binding if the id is missing or the view is not of the stated
    // class.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvDisWithMe = Utils.findRequiredViewAsType(source, R.id.tv_dis_with_me, "field 'tvDisWithMe'", TextView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
    target.ivRope = Utils.findRequiredViewAsType(source, R.id.iv_rope, "field 'ivRope'", ImageView.class);
    target.tvRope = Utils.findRequiredViewAsType(source, R.id.tv_rope, "field 'tvRope'", TextView.class);
    target.tvStepNum = Utils.findRequiredViewAsType(source, R.id.tv_step_num, "field 'tvStepNum'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    // From here each container gets its own listener, with the same pattern repeated for every
    // clickable area.
    view = Utils.findRequiredView(source, R.id.ly_step, "method 'onClick'");
    lyStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so one onClick in the activity serves all eight areas.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rope, "method 'onClick'");
    llRopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signal, "method 'onClick'");
    llSignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beep, "method 'onClick'");
    llBeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onClick'");
    llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_urgent, "method 'onClick'");
    llUrgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_network_find, "method 'onClick'");
    llNetworkFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_start_navigation, "method 'onClick'");
    lyStartNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PositionerActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.mMapView = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvDay = null;
    target.tvBattery = null;
    target.tvDisWithMe = null;
    target.ivSignal = null;
    target.tvSignal = null;
    target.ivRope = null;
    target.tvRope = null;
    target.tvStepNum = null;
    target.tvDis = null;
    target.tvKcal = null;
    target.tvSleepTime = null;
    target.tvSportTime = null;
    target.lineChart = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    lyStepView.setOnClickListener(null);
    lyStepView = null;
    llRopeView.setOnClickListener(null);
    llRopeView = null;
    llSignalView.setOnClickListener(null);
    llSignalView = null;
    llBeepView.setOnClickListener(null);
    llBeepView = null;
    llFindView.setOnClickListener(null);
    llFindView = null;
    llUrgentView.setOnClickListener(null);
    llUrgentView = null;
    llNetworkFindView.setOnClickListener(null);
    llNetworkFindView = null;
    lyStartNavigationView.setOnClickListener(null);
    lyStartNavigationView = null;
  }
}
