/*
 * Looks up every view the litter box screen needs, stores each in the matching field of the target
 * activity, and attaches click listeners to six of them: the offline banner, the four action
 * buttons and the use record link. All six call the same onClick(View), so the activity has to
 * tell them apart by view id. unbind reverses this work by clearing the target's view fields and
 * removing the listeners, and it may be called only once.
 */
package com.fentevel.juchong.modules.dev;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds the litter box control layout into CatLitterBasinActivity and routes the four buttons,
 * the use record link and the offline banner to its onClick.
 */
public class CatLitterBasinActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private CatLitterBasinActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener even after the target's
   * fields are cleared. The use record link has no target field, so this is its only reference.
   */
  private View offViewClickView;
  private View llSwitchClickView;
  private View llCleanClickView;
  private View llChangeClickView;
  private View llAddClickView;
  private View tvUseRecordClickView;

  public CatLitterBasinActivity_ViewBinding(CatLitterBasinActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CatLitterBasinActivity_ViewBinding(final CatLitterBasinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has an incompatible type, so the layout must contain every id listed
    // here.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.off_view, "field 'offlineView' and method 'onClick'");
    target.offlineView = view;
    offViewClickView = view;
    // A debouncing listener drops a click that arrives before the main thread's next pass. Its
    // flag is shared by all such listeners, so when two buttons are tapped together only the first
    // one runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch, clean, change and add buttons follow the same pattern: the container view is
    // both a target field and a click source, while its icon and label are plain fields.
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'switchBg' and method 'onClick'");
    target.switchBg = view;
    llSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPowerIcon = Utils.findRequiredViewAsType(source, R.id.iv_power_icon, "field 'ivPowerIcon'", ImageView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'cleanBg' and method 'onClick'");
    target.cleanBg = view;
    llCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCleanIcon = Utils.findRequiredViewAsType(source, R.id.iv_clean_icon, "field 'ivCleanIcon'", ImageView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'changBg' and method 'onClick'");
    target.changBg = view;
    llChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivChangeIcon = Utils.findRequiredViewAsType(source, R.id.iv_change_icon, "field 'ivChangeIcon'", ImageView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'addBg' and method 'onClick'");
    target.addBg = view;
    llAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_add_icon, "field 'ivAddIcon'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // The weight readout, banner pager, no-pet text, page indicator, status and warning texts are
    // bound without listeners.
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.ly_weight, "field 'weightView'", View.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'viewPager'", ViewPager.class);
    target.tvNotPet = Utils.findRequiredViewAsType(source, R.id.tv_not_pet, "field 'tvNotPet'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    // The use record link is looked up with a description that names only the method, because the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_use_record, "method 'onClick'");
    tvUseRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CatLitterBasinActivity target = this.target;
    // A second unbind throws here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as cleared even if a later step throws.
    this.target = null;

    // From here on the activity's view fields are null, so any of its code that runs after unbind
    // must not touch them.
    target.topToolbar = null;
    target.tvTitle = null;
    target.offlineView = null;
    target.switchBg = null;
    target.ivPowerIcon = null;
    target.tvPower = null;
    target.cleanBg = null;
    target.ivCleanIcon = null;
    target.tvClean = null;
    target.changBg = null;
    target.ivChangeIcon = null;
    target.tvChange = null;
    target.addBg = null;
    target.ivAddIcon = null;
    target.tvAdd = null;
    target.tvWeight = null;
    target.weightView = null;
    target.viewPager = null;
    target.tvNotPet = null;
    target.indicator = null;
    target.tvStatus = null;
    target.tvWarning = null;

    // Removing each listener drops the anonymous class that refers to the activity, so the views
    // no longer keep it reachable.
    offViewClickView.setOnClickListener(null);
    offViewClickView = null;
    llSwitchClickView.setOnClickListener(null);
    llSwitchClickView = null;
    llCleanClickView.setOnClickListener(null);
    llCleanClickView = null;
    llChangeClickView.setOnClickListener(null);
    llChangeClickView = null;
    llAddClickView.setOnClickListener(null);
    llAddClickView = null;
    tvUseRecordClickView.setOnClickListener(null);
    tvUseRecordClickView = null;
  }
}
