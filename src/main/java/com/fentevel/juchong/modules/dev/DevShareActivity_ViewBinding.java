/*
 * Connects DevShareActivity's annotated fields and share button to the views in its layout, using
 * ButterKnife. The constructor looks up the toolbar, title and list by id and stores them in the
 * activity's fields. It also attaches a debounced click listener to the share button that calls
 * the activity's onClick. unbind reverses this by nulling those fields and detaching the listener,
 * and it can run only once per binding.
 */
package com.fentevel.juchong.modules.dev;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class DevShareActivity_ViewBinding implements Unbinder {
  private DevShareActivity target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View btnShareView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * layout.
   */
  public DevShareActivity_ViewBinding(DevShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevShareActivity_ViewBinding(final DevShareActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DevShareActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.recyclerView = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
