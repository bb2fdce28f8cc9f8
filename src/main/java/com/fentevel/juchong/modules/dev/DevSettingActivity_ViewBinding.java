/*
 * Looks up every view of the litter box settings screen, stores each in the matching field of
 * DevSettingActivity, and attaches click listeners to ten of them. Four of the clickable views are
 * also fields: the share row, the name, and the start-time and end-time rows. The other six, from
 * the unbind row to the time zone row, are kept only here. Every listener calls the same
 * onClick(View), so the activity must branch on the view id. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.fentevel.juchong.modules.dev;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.SwitchView;

/**
 * Binds the litter box settings layout into DevSettingActivity and routes its ten clickable rows to
 * onClick.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private DevSettingActivity target;

  /**
   * One slot per clickable view, kept so that unbind can remove each listener. Six of these views
   * have no field in the target, so these slots are their only references.
   */
  private View devShareClickView;
  private View tvNameClickView;
  private View lyStartTimeClickView;
  private View lyEndTimeClickView;
  private View unbindClickView;
  private View lvAutoClickView;
  private View lvCatTypeClickView;
  private View lyFullSandClickView;
  private View lyLockSandClickView;
  private View timezoneClickView;

  public DevSettingActivity_ViewBinding(DevSettingActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so every id listed here must exist in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_share, "field 'devShareView' and method 'onClick'");
    target.devShareView = view;
    devShareClickView = view;
    // Debouncing drops a click that follows another before the main thread's next pass. The flag
    // is shared by all such listeners, so quick taps on two rows open only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    // The name view is found once as a plain View for the listener and then cast to TextView for
    // the field; castView throws if it is not a TextView.
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    // This switch, the auto play switch and the two warning switches get no listener here, so
    // their changes are not routed to onClick.
    target.svDonotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_view_donot_disturb, "field 'svDonotDisturb'", SwitchView.class);
    // The start-time and end-time rows are both fields and click sources, while the time texts
    // beside them are plain fields.
    view = Utils.findRequiredView(source, R.id.ly_start_time, "field 'lyStartTime' and method 'onClick'");
    target.lyStartTime = view;
    lyStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_end_time, "field 'lyEndTime' and method 'onClick'");
    target.lyEndTime = view;
    lyEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The auto minutes, sand level and cat type texts are display fields only. Their rows are made
    // clickable further down, without fields.
    target.tvAutoMin = Utils.findRequiredViewAsType(source, R.id.tv_auto_min, "field 'tvAutoMin'", TextView.class);
    target.tvFullSand = Utils.findRequiredViewAsType(source, R.id.tv_full_sand, "field 'tvFullSand'", TextView.class);
    target.tvLockSand = Utils.findRequiredViewAsType(source, R.id.tv_lock_sand, "field 'tvLockSand'", TextView.class);
    target.tvFullSand2 = Utils.findRequiredViewAsType(source, R.id.tv_full_sand2, "field 'tvFullSand2'", TextView.class);
    target.tvLockSand2 = Utils.findRequiredViewAsType(source, R.id.tv_lock_sand2, "field 'tvLockSand2'", TextView.class);
    target.svAutoPlay = Utils.findRequiredViewAsType(source, R.id.switch_view_auto_play, "field 'svAutoPlay'", SwitchView.class);
    target.svLostWarn = Utils.findRequiredViewAsType(source, R.id.sv_lost_warn, "field 'svLostWarn'", SwitchView.class);
    target.svComeWarn = Utils.findRequiredViewAsType(source, R.id.sv_come_warn, "field 'svComeWarn'", SwitchView.class);
    // These container views are stored without listeners, so taps on them are not routed to
    // onClick by this binding.
    target.selectCatView = Utils.findRequiredViewAsType(source, R.id.ly_select_cat, "field 'selectCatView'", View.class);
    target.lostWarnView = Utils.findRequiredViewAsType(source, R.id.ly_lost_warn, "field 'lostWarnView'", View.class);
    target.customSandView = Utils.findRequiredViewAsType(source, R.id.ly_sand_custom, "field 'customSandView'", View.class);
    target.tvCatType = Utils.findRequiredViewAsType(source, R.id.tv_cat_type, "field 'tvCatType'", TextView.class);
    target.cleanSettingView = Utils.findRequiredViewAsType(source, R.id.view_clean_setting, "field 'cleanSettingView'", View.class);
    target.tvCleanSetting = Utils.findRequiredViewAsType(source, R.id.tv_clean_setting, "field 'tvCleanSetting'", TextView.class);
    target.tvDisturbTitle = Utils.findRequiredViewAsType(source, R.id.tv_disturb_title, "field 'tvDisturbTitle'", TextView.class);
    target.lyShowDefault = Utils.findRequiredViewAsType(source, R.id.ly_show_default, "field 'lyShowDefault'", View.class);
    // From here on the clickable rows are looked up with a description that names only the method,
    // because the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.unbind, "method 'onClick'");
    unbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_auto, "method 'onClick'");
    lvAutoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_cat_type, "method 'onClick'");
    lvCatTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_full_sand, "method 'onClick'");
    lyFullSandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_lock_sand, "method 'onClick'");
    lyLockSandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time zone row is the last lookup; if any id above were missing, the constructor would
    // already have thrown before reaching it.
    view = Utils.findRequiredView(source, R.id.timezone, "method 'onClick'");
    timezoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSettingActivity target = this.target;
    // A second unbind throws here rather than running the clearing steps twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a later failure still leaves the binding marked as
    // cleared.
    this.target = null;

    // Twenty-seven fields are nulled here, so the activity must not use these views after unbind.
    target.tvTitle = null;
    target.devShareView = null;
    target.topToolbar = null;
    target.tvMac = null;
    target.tvName = null;
    target.tvOnlineStatus = null;
    target.svDonotDisturb = null;
    target.lyStartTime = null;
    target.tvStartTime = null;
    target.lyEndTime = null;
    target.tvEndTime = null;
    target.tvAutoMin = null;
    target.tvFullSand = null;
    target.tvLockSand = null;
    target.tvFullSand2 = null;
    target.tvLockSand2 = null;
    target.svAutoPlay = null;
    target.svLostWarn = null;
    target.svComeWarn = null;
    target.selectCatView = null;
    target.lostWarnView = null;
    target.customSandView = null;
    target.tvCatType = null;
    target.cleanSettingView = null;
    target.tvCleanSetting = null;
    target.tvDisturbTitle = null;
    target.lyShowDefault = null;

    // Removing each listener drops the anonymous class that refers to the activity, so the views
    // stop keeping it reachable; the slot is nulled right after.
    devShareClickView.setOnClickListener(null);
    devShareClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    lyStartTimeClickView.setOnClickListener(null);
    lyStartTimeClickView = null;
    lyEndTimeClickView.setOnClickListener(null);
    lyEndTimeClickView = null;
    unbindClickView.setOnClickListener(null);
    unbindClickView = null;
    lvAutoClickView.setOnClickListener(null);
    lvAutoClickView = null;
    lvCatTypeClickView.setOnClickListener(null);
    lvCatTypeClickView = null;
    lyFullSandClickView.setOnClickListener(null);
    lyFullSandClickView = null;
    lyLockSandClickView.setOnClickListener(null);
    lyLockSandClickView = null;
    timezoneClickView.setOnClickListener(null);
    // After this the binding holds no views and no target, and there is no way to bind it again.
    timezoneClickView = null;
  }
}
