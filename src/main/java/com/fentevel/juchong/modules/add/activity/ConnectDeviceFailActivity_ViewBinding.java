/*
 * Binds the connect-failure screen's toolbar and title into its activity and resets both fields in
 * unbind; it has no click handlers.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class ConnectDeviceFailActivity_ViewBinding implements Unbinder {
  private ConnectDeviceFailActivity target;

  public ConnectDeviceFailActivity_ViewBinding(ConnectDeviceFailActivity target) {
    // The decor view is the lookup root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectDeviceFailActivity_ViewBinding(ConnectDeviceFailActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectDeviceFailActivity target = this.target;
    // Throws on a second unbind because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
  }
}
