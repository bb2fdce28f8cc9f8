/*
 * Binds the bind-failure screen's toolbar and title into its activity and routes taps on the
 * btn_next view to the activity's retry(). unbind clears the fields and detaches that listener,
 * and may be called only once.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class BindDeviceFailActivity_ViewBinding implements Unbinder {
  private BindDeviceFailActivity target;

  private View btnNextView;

  public BindDeviceFailActivity_ViewBinding(BindDeviceFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceFailActivity_ViewBinding(final BindDeviceFailActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The view is looked up by btn_next, but its taps call retry.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'retry'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;

    // The view reference is kept so the listener can be removed here; a listener left in place
    // would keep the activity reachable through the view.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
