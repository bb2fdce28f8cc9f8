/*
 * Binds the HandChangeHot screen's toolbar and title into its activity and forwards taps on
 * btn_copy to copy(), then clears the fields and the listener on unbind.
 */
package com.fentevel.juchong.modules.add.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class HandChangeHotActivity_ViewBinding implements Unbinder {
  private HandChangeHotActivity target;

  /**
   * Kept only so unbind can detach the copy listener from this same view.
   */
  private View btnCopyView;

  public HandChangeHotActivity_ViewBinding(HandChangeHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HandChangeHotActivity_ViewBinding(final HandChangeHotActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // findRequiredView fails at bind time if the layout has no btn_copy, rather than later on a
    // tap.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'copy'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    HandChangeHotActivity target = this.target;
    // A second call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;

    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
