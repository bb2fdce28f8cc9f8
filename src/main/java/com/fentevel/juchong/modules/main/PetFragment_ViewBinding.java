/*
 * Assigns PetFragment's recycler view and swipe-refresh layout from the inflated layout, and the
 * lookup throws if either id is missing or holds another type. unbind nulls both fields and throws
 * if the binding was already cleared.
 */
package com.fentevel.juchong.modules.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class PetFragment_ViewBinding implements Unbinder {
  private PetFragment target;

  public PetFragment_ViewBinding(PetFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail instead of nulling the fields again.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
