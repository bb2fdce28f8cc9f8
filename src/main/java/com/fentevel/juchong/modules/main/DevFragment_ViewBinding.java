/*
 * Connects a DevFragment to its layout: the constructor looks up each required view by id, stores
 * it in the fragment's fields, and routes taps on tv_not_pet and iv_add to the fragment's onClick.
 * unbind reverses this by clearing those fields and both click listeners, and it may run only once
 * for each binding.
 */
package com.fentevel.juchong.modules.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

import me.relex.circleindicator.CircleIndicator;

public class DevFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here means the binding has already
   * been cleared.
   */
  private DevFragment target;

  private View tvNotPetView;

  /**
   * iv_add has no field in the fragment, so this reference is the only way unbind can remove its
   * click listener.
   */
  private View ivAddView;

  public DevFragment_ViewBinding(final DevFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_not_pet, "field 'tvNotPet' and method 'onClick'");
    target.tvNotPet = Utils.castView(view, R.id.tv_not_pet, "field 'tvNotPet'", TextView.class);
    tvNotPetView = view;
    // Both listeners call the same target.onClick, so that method has to tell the two views apart
    // by their id; the debouncing listener ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNotDev = Utils.findRequiredViewAsType(source, R.id.tv_not_dev, "field 'tvNotDev'", TextView.class);
    target.devListRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_device_list, "field 'devListRV'", RecyclerView.class);
    target.devRecommendListRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend_list, "field 'devRecommendListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DevFragment target = this.target;
    // A second call throws instead of doing nothing, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvDevNum = null;
    target.indicator = null;
    target.tvNotPet = null;
    target.tvNotDev = null;
    target.devListRV = null;
    target.devRecommendListRV = null;

    tvNotPetView.setOnClickListener(null);
    tvNotPetView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
