/*
 * Connects MapTrackActivity's fields to the views in its layout, using ButterKnife. The
 * constructor looks up each view by id with a required, typed lookup and assigns it to the
 * matching activity field: the toolbar and title, the map view, the step, distance, calorie, sleep
 * and sport text views, the line chart, the date row and its horizontal scroll view. Nothing here
 * handles clicks, so binding only fills fields. unbind nulls every field it set and clears the
 * stored target, releasing the activity's views.
 */
package com.fentevel.juchong.modules.dev;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.LineChart;
import com.fentevel.juchong.R;

public class MapTrackActivity_ViewBinding implements Unbinder {
  private MapTrackActivity target;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public MapTrackActivity_ViewBinding(MapTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapTrackActivity_ViewBinding(MapTrackActivity target, View source) {
    this.target = target;

    // Each required lookup fails at binding time if the id is absent or the view is of a different
    // class, rather than leaving the field null.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tvStepNum = Utils.findRequiredViewAsType(source, R.id.tv_step_num, "field 'tvStepNum'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    target.lyDate = Utils.findRequiredViewAsType(source, R.id.ly_date, "field 'lyDate'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    MapTrackActivity target = this.target;
    // The target is cleared on the first call, so calling unbind again throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.mMapView = null;
    target.tvStepNum = null;
    target.tvDis = null;
    target.tvKcal = null;
    target.tvSleepTime = null;
    target.tvSportTime = null;
    target.lineChart = null;
    target.lyDate = null;
    target.scrollView = null;
  }
}
