/*
 * Connects the step-two Wi-Fi form to its activity. It stores the toolbar, title, SSID label and
 * password field in the activity, and forwards the show-password checkbox and the arrow and next
 * buttons to activity methods. The three listener views are kept in fields because unbind must
 * detach each listener from the same view it was set on and then drop the reference.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class AddDeviceStepTwoActivity_ViewBinding implements Unbinder {
  private AddDeviceStepTwoActivity target;

  private View cbShowPwdView;

  private View btnArrawView;

  private View btnNextView;

  public AddDeviceStepTwoActivity_ViewBinding(AddDeviceStepTwoActivity target) {
    // Uses the window's decor view as the root, so every required id must be present in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceStepTwoActivity_ViewBinding(final AddDeviceStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
    target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'etWifiPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_show_pwd, "method 'showPwdCheckedChanged'");
    cbShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button argument is dropped.
        target.showPwdCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arraw, "method 'ClickToWifiList'");
    btnArrawView = view;
    // The debouncing listener drops taps that land in the same main-thread frame as an earlier
    // one, so rapid taps do not stack up calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickToWifiList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'ClickToNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickToNext();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.tvWifiSsid = null;
    target.etWifiPwd = null;

    ((CompoundButton) cbShowPwdView).setOnCheckedChangeListener(null);
    cbShowPwdView = null;
    btnArrawView.setOnClickListener(null);
    btnArrawView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
