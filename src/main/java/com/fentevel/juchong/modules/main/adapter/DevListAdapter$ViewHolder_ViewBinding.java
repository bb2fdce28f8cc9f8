/*
 * Fills a DevListAdapter row holder's name and status text views from its item view, and nulls
 * them again on unbind. A second unbind throws, because the first one clears target.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class DevListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevListAdapter.ViewHolder target;

  public DevListAdapter$ViewHolder_ViewBinding(DevListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks either id or holds another view type there.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DevListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvStatus = null;
  }
}
