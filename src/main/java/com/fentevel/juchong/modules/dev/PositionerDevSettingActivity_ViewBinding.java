/*
 * Connects PositionerDevSettingActivity's view fields to views found under a root view and routes
 * clicks on tv_name, dev_share, unbind and ly_bind_pet to its onClick. It must be constructed
 * after the layout is in place, because each lookup is required and fails when an id is absent.
 * unbind clears the fields and the four click listeners; a second unbind throws.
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

public class PositionerDevSettingActivity_ViewBinding implements Unbinder {
  private PositionerDevSettingActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View tvNameClickView;
  private View devShareClickView;
  private View unbindClickView;
  private View lyBindPetClickView;

  public PositionerDevSettingActivity_ViewBinding(PositionerDevSettingActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PositionerDevSettingActivity_ViewBinding(final PositionerDevSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // tv_name is both a field and a click target, so it is found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvImei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_share, "field 'devShareView' and method 'onClick'");
    target.devShareView = view;
    devShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svReminder = Utils.findRequiredViewAsType(source, R.id.switch_view_reminder, "field 'svReminder'", SwitchView.class);
    target.tvBindPet = Utils.findRequiredViewAsType(source, R.id.tv_bind_pet, "field 'tvBindPet'", TextView.class);
    // unbind and ly_bind_pet have click handlers but no fields on the activity.
    view = Utils.findRequiredView(source, R.id.unbind, "method 'onClick'");
    unbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bind_pet, "method 'onClick'");
    lyBindPetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PositionerDevSettingActivity target = this.target;
    // Guards against a second call, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvOnlineStatus = null;
    target.tvImei = null;
    target.devShareView = null;
    target.svReminder = null;
    target.tvBindPet = null;

    // Listeners are removed so the views no longer hold the activity through onClick.
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    devShareClickView.setOnClickListener(null);
    devShareClickView = null;
    unbindClickView.setOnClickListener(null);
    unbindClickView = null;
    lyBindPetClickView.setOnClickListener(null);
    lyBindPetClickView = null;
  }
}
