/*
 * Binds the step-three screen's toolbar and title from a view tree into the activity's fields and
 * clears them again on unbind; it registers no listeners, so unbind has only fields to reset.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class AddDeviceStepThreeActivity_ViewBinding implements Unbinder {
  private AddDeviceStepThreeActivity target;

  public AddDeviceStepThreeActivity_ViewBinding(AddDeviceStepThreeActivity target) {
    // The window's decor view is the search root, so call this after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceStepThreeActivity_ViewBinding(AddDeviceStepThreeActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDeviceStepThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
  }
}
