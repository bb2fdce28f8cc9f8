/*
 * Looks up the toolbar, title and Wi-Fi-light checkbox in a view tree, stores them in the
 * activity's fields, and routes taps on the next button to the activity's ClickToNext. The
 * constructor does every lookup at once and unbind reverses them. The two must therefore run in
 * that order, and unbind may run only once.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class AddDeviceStepOneActivity_ViewBinding implements Unbinder {
  private AddDeviceStepOneActivity target;

  private View btnNextView;

  public AddDeviceStepOneActivity_ViewBinding(AddDeviceStepOneActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceStepOneActivity_ViewBinding(final AddDeviceStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.cbWifiLight = Utils.findRequiredViewAsType(source, R.id.cb_wifi_light, "field 'cbWifiLight'", CheckBox.class);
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
    AddDeviceStepOneActivity target = this.target;
    // A second unbind fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.cbWifiLight = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
