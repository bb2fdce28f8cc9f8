/*
 * Fills a SelectDeviceTypeActivity's toolbar and title fields by id and attaches debounced click
 * handlers to the positioner and cat rows, which call clickPositioner and clickCat with no
 * argument. unbind nulls the two fields and removes both listeners, and a second call throws.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class SelectDeviceTypeActivity_ViewBinding implements Unbinder {
  private SelectDeviceTypeActivity target;

  /**
   * The row views are stored only here, not on the activity, so unbind can reach them to clear
   * their listeners.
   */
  private View view7f0a0192;

  private View view7f0a0183;

  public SelectDeviceTypeActivity_ViewBinding(SelectDeviceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceTypeActivity_ViewBinding(final SelectDeviceTypeActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The shared view local is overwritten by the next lookup, so each row is saved to its own
    // field before that happens.
    view = Utils.findRequiredView(source, R.id.ly_positioner, "method 'clickPositioner'");
    view7f0a0192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPositioner();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_cat, "method 'clickCat'");
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCat();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the null check above.
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;

    view7f0a0192.setOnClickListener(null);
    view7f0a0192 = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
  }
}
