/*
 * Sets MyNewsActivity's toolbar, title and list fields from the views under a root, throwing if
 * any id is missing or holds another view type. There are no click handlers, so unbind only nulls
 * the three fields. Calling unbind twice throws, because the first call clears target.
 */
package com.fentevel.juchong.modules.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class MyNewsActivity_ViewBinding implements Unbinder {
  private MyNewsActivity target;

  public MyNewsActivity_ViewBinding(MyNewsActivity target) {
    // The single-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyNewsActivity_ViewBinding(MyNewsActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
